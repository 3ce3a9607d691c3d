package app.mapper2

import com.weldaza.fma.core.data.cache.CacheRecord
import com.weldaza.fma.core.domain.CachedEntry

object CachedItemMapper {

    /**
     * Converts a [CacheRecord] data-layer model to a [CachedEntry] domain model.
     *
     * @param cacheRecord The [CacheRecord] to be converted.
     * @return The [CachedEntry] representation of the given [CacheRecord].
     */
    fun toDomainItem(cacheRecord: CacheRecord): CachedEntry = when (cacheRecord) {
        is CacheRecord.ActiveRecord -> CachedEntry.CachedEntryFactory.fromActiveRecord(
            id = cacheRecord.id,
            lastUpdate = cacheRecord.lastUpdate,
            data = cacheRecord.data
        )

        is CacheRecord.BooleanSiteSetting -> CachedEntry.CachedEntryFactory.fromBooleanSiteSetting(
            id = cacheRecord.id,
            lastUpdate = cacheRecord.lastUpdate,
            data = cacheRecord.data
        )

        is CacheRecord.RemovedRecord -> CachedEntry.CachedEntryFactory.fromRemovedRecord(
            id = cacheRecord.id,
            lastUpdate = cacheRecord.lastUpdate,
            data = cacheRecord.data
        )
    }

    /**
     * Converts a list of [CacheRecord] data-layer models to a list of [CachedEntry] domain models.
     *
     * @param cacheRecords The list of [CacheRecord] to be converted.
     * @return A list of [CachedEntry] domain models converted from the given [CacheRecord]s.
     */
    fun toDomainItems(cacheRecords: List<CacheRecord>): List<CachedEntry> {
        return cacheRecords.map { toDomainItem(it) }
    }
}
