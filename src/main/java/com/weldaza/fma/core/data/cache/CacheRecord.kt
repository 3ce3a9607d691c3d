package com.weldaza.fma.core.data.cache

/** A cached site setting by its value type: INT ([ActiveRecord]), BOOLEAN ([BooleanSiteSetting]) or STRING ([RemovedRecord]). */
sealed class CacheRecord {
    abstract val key: String
    abstract val siteId: String
    var id: Long = 0
    var lastUpdate: Long = 0

    data class ActiveRecord(override val key: String, override val siteId: String, val value: Int) : CacheRecord() {
        val data get() = this
    }

    data class BooleanSiteSetting(override val key: String, override val siteId: String, val value: Boolean) : CacheRecord() {
        val data get() = this
    }

    data class RemovedRecord(override val key: String, override val siteId: String, val value: String) : CacheRecord() {
        val data get() = this
    }
}
