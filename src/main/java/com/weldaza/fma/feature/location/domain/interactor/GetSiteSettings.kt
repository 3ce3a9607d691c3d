/*
 * Reads the site's cache records and turns them into entries, unless a refresh is forced. When
 * that yields nothing, the service is called, its entries are stored as records, and they are then
 * used. Either way the entries end as SiteSettingsData. The two private mappers convert record
 * kinds and entry kinds one to one in each direction.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.convert.toSiteSettings
import app.mapper2.toSettings
import app.sitesettings.GetSiteSettingsParam
import com.weldaza.fma.core.data.cache.CacheRecord
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.domain.CachedEntry
import sitesettings.SiteSettingsData

/**
 * The settings of a business site: from the cache, or from the server when asked to refresh or when
 * nothing is cached; what the server sends is cached.
 */
class GetSiteSettings(
    private val service: SiteSettingsService,
    private val cache: SiteSettingsDao,
) {
    suspend operator fun invoke(param: GetSiteSettingsParam): SiteSettingsData {
        // forceRefresh skips the cache read entirely, and the empty list it leaves forces the
        // service call below.
        val cached = if (param.forceRefresh) emptyList() else cache.allSettings(param.siteId).map(::toEntry)
        // ifEmpty also sends a site with no cached rows to the service. A site that truly has no
        // settings is therefore fetched on every call.
        val entries = cached.ifEmpty {
            service.getSiteSettings(param.siteId).toSettings(param.siteId).also { fetched ->
                cache.storeSettings(param.siteId, fetched.map(::toRecord))
            }
        }
        return entries.toSiteSettings()
    }

    /**
     * Each record kind maps to one entry kind: ActiveRecord to int, BooleanSiteSetting to boolean,
     * and RemovedRecord to string. toRecord below is the inverse, so a value keeps its kind across
     * a store and a later read.
     */
    private fun toEntry(record: CacheRecord): CachedEntry = when (record) {
        is CacheRecord.ActiveRecord -> CachedEntry.IntSettingValue(record.siteId, record.key, record.value)
        is CacheRecord.BooleanSiteSetting -> CachedEntry.BooleanSettingValue(record.siteId, record.key, record.value)
        is CacheRecord.RemovedRecord -> CachedEntry.StringSettingValue(record.siteId, record.key, record.value)
    }

    private fun toRecord(entry: CachedEntry): CacheRecord = when (entry) {
        is CachedEntry.IntSettingValue -> CacheRecord.ActiveRecord(entry.name, entry.siteId, entry.value)
        is CachedEntry.BooleanSettingValue -> CacheRecord.BooleanSiteSetting(entry.name, entry.siteId, entry.value)
        is CachedEntry.StringSettingValue -> CacheRecord.RemovedRecord(entry.name, entry.siteId, entry.value)
    }
}
