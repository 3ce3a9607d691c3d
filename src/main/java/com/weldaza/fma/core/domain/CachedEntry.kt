/*
 * Models one typed site setting per cache row. Three data classes share siteId and name and differ
 * only in the value type, and the factory turns each kind of CacheRecord into its matching class.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.core.data.cache.CacheRecord

/** One typed site setting ([name] = value) of the site [siteId]. */
sealed class CachedEntry {
    abstract val siteId: String
    abstract val name: String

    data class StringSettingValue(
        override val siteId: String,
        override val name: String,
        val value: String,
    ) : CachedEntry()

    data class BooleanSettingValue(
        override val siteId: String,
        override val name: String,
        val value: Boolean,
    ) : CachedEntry()

    data class IntSettingValue(
        override val siteId: String,
        override val name: String,
        val value: Int,
    ) : CachedEntry()

    /** Builds the typed setting of a cache row [data] (row [id], written at [lastUpdate]). */
    object CachedEntryFactory {
        /**
         * An ActiveRecord becomes an IntSettingValue whose name is the record's key and whose
         * value is the record's value.
         */
        fun fromActiveRecord(id: Long, lastUpdate: Long, data: CacheRecord.ActiveRecord): CachedEntry =
            IntSettingValue(data.siteId, data.key, data.value)

        /**
         * A BooleanSiteSetting maps to BooleanSettingValue with the same key-to-name mapping.
         */
        fun fromBooleanSiteSetting(id: Long, lastUpdate: Long, data: CacheRecord.BooleanSiteSetting): CachedEntry =
            BooleanSettingValue(data.siteId, data.key, data.value)

        /**
         * A RemovedRecord becomes a StringSettingValue in the same way.
         */
        fun fromRemovedRecord(id: Long, lastUpdate: Long, data: CacheRecord.RemovedRecord): CachedEntry =
            StringSettingValue(data.siteId, data.key, data.value)
    }
}
