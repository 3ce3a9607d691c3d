/*
 * Serves single gym location info, gym location lists and per-owner global settings by choosing
 * between local DAOs and the remote WapService according to a CacheStrategy. Each public method
 * switches on the strategy. CacheOnly reads only the cache. NetworkOnly and CacheControl go
 * straight to a network helper. A null strategy reads the cache first and uses the network
 * whenever the cache result is not a success. Network helpers run inside coalesce, which comes
 * from the delegated CoalescenceOwner and is keyed by the request argument, and they write results
 * back to the cache unless told to skip caching. Flow variants build on the DAO observe streams,
 * while the suspend variants read the DAOs once.
 */
package com.weldaza.fma.core.data

import androidx.annotation.VisibleForTesting
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.entities.CachedLocationEntity
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.toCacheResultFlow
import com.weldaza.fma.core.data.cache.toCacheResultList
import com.weldaza.fma.core.data.cache.toCacheResultListFlow
import com.weldaza.fma.core.data.remote.service.WapService
import com.weldaza.fma.core.domain.CheckUserEntity
import com.weldaza.fma.core.domain.WapGlobalSettings2
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.core.domain.interactor.GetAppInternalVersion
import com.weldaza.fma.core.domain.interactor.GetAppVersionNumber
import com.weldaza.fma.core.functional.CoalescenceOwner
import credentials.CredentialsManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import app.mapper2.LocationCacheMapper
import app.mapper2.LocationMapper2
import app.mapper2.PromoGroupMapper2
import app.mapper2.SettingsCacheMapper
import app.mapping.toAccountState
import app.mapping.toDomainGym
import app.fetch.FetchLocationsParam
import app.remote.CacheStrategy
import app.remote.SettingsRepository
import app.mapper.toDomain

/**
 * The coalesce function used by every network helper comes from the CoalescenceOwner instance
 * passed in through the constructor, not from code in this class.
 */
class LocationRepositoryImpl(
    private val remoteWapService: WapService,
    private val cachedWapLocationService: WapLocationDao,
    private val cachedWapLocationInfoService: WapLocationInfoDao,
    private val cachedWapGlobalSettingsService: WapGlobalSettingsDao,
    private val credentialsManager: CredentialsManager,
    private val getAppInternalVersion: GetAppInternalVersion,
    private val getAppVersionNumber: GetAppVersionNumber,
    coalescenceOwner: CoalescenceOwner,
) : SettingsRepository,
    CoalescenceOwner by coalescenceOwner {

    /**
     * The result stream depends on the strategy. Cache-based branches emit once per DAO emission,
     * and network-only branches emit exactly once.
     */
    override fun getLocation(
        gymId: Int,
        source: CacheStrategy?,
    ): Flow<WapLocationInfoEntity> {
        return when (source) {
            CacheStrategy.CacheOnly -> getLocationCacheFlow(gymId).map { cacheResult ->
                if (cacheResult !is CacheResult.CacheResultSuccess) {
                    // The exception is thrown inside map, so collecting a CacheOnly flow fails
                    // when the first non-success cache result arrives. It does not emit a
                    // placeholder.
                    throw IllegalStateException("Location info not available in cache")
                }
                PromoGroupMapper2.toPromoGroupInfo(cacheResult.value)
            }

            CacheStrategy.NetworkOnly -> flow {
                emit(getLocationNetwork(gymId))
            }

            is CacheStrategy.CacheControl -> flow {
                // CacheControl differs from NetworkOnly only in forwarding skipCaching, which can
                // keep the fetched info out of the local cache.
                emit(getLocationNetwork(gymId, source.skipCaching))
            }

            null -> getLocationCacheFlow(gymId).map { cacheResult ->
                if (cacheResult is CacheResult.CacheResultSuccess) {
                    PromoGroupMapper2.toPromoGroupInfo(cacheResult.value)
                } else {
                    // Because this is a plain map and not mapLatest, a network fetch here holds up
                    // any later cache emissions until the fetch returns.
                    getLocationNetwork(gymId)
                }
            }
        }
    }

    /**
     * This is the one-shot counterpart of getLocation. Each branch mirrors the flow version but
     * reads the cache once through getLocation.
     */
    override suspend fun getLocationOnce(
        gymId: Int,
        source: CacheStrategy?,
    ): WapLocationInfoEntity {
        return when (source) {
            CacheStrategy.CacheOnly -> {
                val cached = getLocationCacheSuspend(gymId)
                if (cached !is CacheResult.CacheResultSuccess) {
                    throw IllegalStateException("Location info not available in cache")
                }
                PromoGroupMapper2.toPromoGroupInfo(cached.value)
            }

            CacheStrategy.NetworkOnly -> getLocationNetwork(gymId)

            is CacheStrategy.CacheControl -> getLocationNetwork(gymId, source.skipCaching)

            null -> {
                val cached = getLocationCacheSuspend(gymId)
                if (cached is CacheResult.CacheResultSuccess) {
                    PromoGroupMapper2.toPromoGroupInfo(cached.value)
                } else {
                    getLocationNetwork(gymId)
                }
            }
        }
    }

    /**
     * The DAO stream is converted into CacheResult values, which are a success, EmptyResult or
     * ExpiredResult. Callers treat the last two alike.
     */
    private fun getLocationCacheFlow(gymId: Int): Flow<CacheResult<out CachedLocationInfoEntity>> =
        cachedWapLocationInfoService.observeLocationInfo(gymId).toCacheResultFlow()

    private suspend fun getLocationCacheSuspend(gymId: Int): CacheResult<out CachedLocationInfoEntity> =
        cachedWapLocationInfoService.getLocationInfo(gymId).toCacheResult()

    @VisibleForTesting
    suspend fun getLocationNetwork(
        gymId: Int,
        skipCache: Boolean = false,
    ): WapLocationInfoEntity = coalesce(gymId, WapLocationInfoEntity::class.java, "getLocationNetwork", null) { id ->
        val gymInfo = remoteWapService.getGymInfo(id).also {
            // Gym info reaches credentialsManager even when skipCache is true. Only the
            // location-info cache write below depends on the flag.
            credentialsManager.saveGymInfo(it)
        }
        val locationInfo = LocationMapper2.toDomain(gymInfo, id)
        if (!skipCache) {
            cachedWapLocationInfoService.saveLocationInfo(locationInfo)
        }
        locationInfo
    }

    /**
     * Unlike getLocation and getGlobalSettings, a cache miss under CacheOnly emits an empty list
     * here and does not fail the flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getLocationList(
        params: FetchLocationsParam,
        source: CacheStrategy?,
    ): Flow<List<WapLocationEntity>> {
        return when (source) {
            is CacheStrategy.CacheOnly -> getLocationListCacheFlow(params).map { cacheResult ->
                if (cacheResult is CacheResult.CacheResultSuccess) {
                    cacheResult.value.map { LocationCacheMapper.toDomain(it) }
                } else {
                    emptyList()
                }
            }

            is CacheStrategy.NetworkOnly -> getLocationListNetwork(params)

            is CacheStrategy.CacheControl -> getLocationListNetwork(
                params,
                source.skipCaching,
            )

            // flatMapLatest cancels the network flow started for an earlier cache emission as soon
            // as the cache emits again. Only the newest cache state drives the output.
            null -> getLocationListCacheFlow(params).flatMapLatest { cacheResult ->
                if (cacheResult is CacheResult.CacheResultSuccess) {
                    flowOf(cacheResult.value.map { LocationCacheMapper.toDomain(it) })
                } else {
                    getLocationListNetwork(params)
                }
            }
        }
    }

    @VisibleForTesting
    fun getLocationListNetwork(
        params: FetchLocationsParam,
        skipCache: Boolean = false,
    ): Flow<List<WapLocationEntity>> = flow {
        // The flow is cold, so each collection starts a new call to the suspend helper.
        emit(getLocationListNetworkSuspend(params, skipCache))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getLocationListNetworkSuspend(
        params: FetchLocationsParam,
        skipCache: Boolean = false,
    ): List<WapLocationEntity> = coalesce(params, List::class.java, "getLocationListNetworkSuspend", null) {
        // Responses without a gym, and gyms that map to null, are dropped. For example, three
        // responses where one has a null gym give two entities, and only those two are cached.
        val gyms = remoteWapService.getGyms(params.ownerId).map { it.gym?.toDomainGym() }.filterNotNull()
        if (!skipCache) {
            cachedWapLocationService.replaceWapLocations(gyms)
        }
        gyms
    } as List<WapLocationEntity>

    private fun getLocationListCacheFlow(params: FetchLocationsParam): Flow<CacheResult<out List<CachedLocationEntity>>> =
        cachedWapLocationService.observeWapLocations(
            params.toDomain().sortFields,
            params.limit,
        ).toCacheResultListFlow()

    /**
     * This is the one-shot read for getLocationListSuspend, using the same sort fields and limit
     * as the observing query.
     */
    private suspend fun getLocationsListCacheSuspend(params: FetchLocationsParam): CacheResult<out List<CachedLocationEntity>> =
        cachedWapLocationService.getWapLocations(
            params.toDomain().sortFields,
            params.limit,
        ).toCacheResultList()

    /**
     * The error behaviour matches getLocation. CacheOnly fails on a cache miss, while the null
     * strategy falls back to the network.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getGlobalSettings(
        ownerId: Int,
        source: CacheStrategy?,
    ): Flow<WapGlobalSettings2> {
        return when (source) {
            is CacheStrategy.CacheOnly -> getGlobalSettingsCacheFlow(ownerId).map { cacheResult ->
                if (cacheResult !is CacheResult.CacheResultSuccess) {
                    throw IllegalStateException("Global Settings not found in cache")
                }
                SettingsCacheMapper.toDomain(cacheResult.value)
            }

            is CacheStrategy.NetworkOnly -> flow { emit(getGlobalSettingsNetwork(ownerId)) }
            is CacheStrategy.CacheControl -> flow {
                emit(getGlobalSettingsNetwork(ownerId, source.skipCaching))
            }

            // mapLatest cancels a network fetch that is still running when the settings cache
            // emits again. Only the latest emission's result is delivered.
            null -> getGlobalSettingsCacheFlow(ownerId).mapLatest { cacheResult ->
                if (cacheResult is CacheResult.CacheResultSuccess) {
                    SettingsCacheMapper.toDomain(cacheResult.value)
                } else {
                    getGlobalSettingsNetwork(ownerId)
                }
            }
        }
    }

    /**
     * This is the one-shot counterpart of getGlobalSettings.
     */
    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: CacheStrategy?,
    ): WapGlobalSettings2 = when (source) {
        CacheStrategy.CacheOnly -> {
            // CacheOnly reads the DAO row directly without converting it to a CacheResult. Any
            // non-null row is returned here, including one the expiry check would reject.
            cachedWapGlobalSettingsService.getGlobalSettings(ownerId)
                ?.let { SettingsCacheMapper.toDomain(it) }
                ?: throw IllegalStateException("Global Settings not found in cache")
        }

        is CacheStrategy.CacheControl -> getGlobalSettingsNetwork(ownerId, source.skipCaching)
        CacheStrategy.NetworkOnly -> getGlobalSettingsNetwork(ownerId)
        null -> when (val cacheResult = cachedWapGlobalSettingsService.getGlobalSettings(ownerId).toCacheResult()) {
            is CacheResult.CacheResultSuccess -> SettingsCacheMapper.toDomain(cacheResult.value)
            CacheResult.EmptyResult -> getGlobalSettingsNetwork(ownerId)
            // An expired settings row is refetched but not deleted first. The location list, by
            // contrast, deletes stale entries before refetching.
            CacheResult.ExpiredResult -> getGlobalSettingsNetwork(ownerId)
        }
    }

    private fun getGlobalSettingsCacheFlow(ownerId: Int): Flow<CacheResult<out WapGlobalSettingsEntity>> =
        cachedWapGlobalSettingsService.observeGlobalSettings(ownerId).toCacheResultFlow()

    private suspend fun getGlobalSettingsNetwork(
        ownerId: Int,
        skipCaching: Boolean = false,
    ): WapGlobalSettings2 = coalesce(ownerId, WapGlobalSettings2::class.java, "getGlobalSettingsNetwork", null) {
        // The request to checkUser includes the app's internal version and version number from the
        // injected use cases.
        val globalSettings = remoteWapService.checkUser(
            ownerId,
            getAppInternalVersion(),
            getAppVersionNumber(),
        ).toAccountState(ownerId).settings
        if (!skipCaching) {
            cachedWapGlobalSettingsService.saveGlobalSettings(globalSettings)
        }
        globalSettings
    }

    /**
     * This is the one-shot counterpart of getLocationList. It also handles ExpiredResult
     * explicitly by deleting cached locations.
     */
    override suspend fun getLocationListSuspend(
        params: FetchLocationsParam,
        source: CacheStrategy?,
    ): List<WapLocationEntity> = when (source) {
        CacheStrategy.CacheOnly -> when (val cacheResult = getLocationsListCacheSuspend(params)) {
            is CacheResult.CacheResultSuccess -> cacheResult.value.map { LocationCacheMapper.toDomain(it) }
            CacheResult.EmptyResult -> emptyList()
            // Stale entries are dropped without refetching
            CacheResult.ExpiredResult -> {
                // The deletion runs even though CacheOnly returns nothing. The next null-strategy
                // call will then see EmptyResult and fetch from the network.
                cachedWapLocationService.deleteAllWapLocations()
                emptyList()
            }
        }

        is CacheStrategy.CacheControl -> getLocationListNetworkSuspend(params, source.skipCaching)
        CacheStrategy.NetworkOnly -> getLocationListNetworkSuspend(params)
        null -> when (val cacheResult = getLocationsListCacheSuspend(params)) {
            is CacheResult.CacheResultSuccess -> cacheResult.value.map { LocationCacheMapper.toDomain(it) }
            CacheResult.EmptyResult -> getLocationListNetworkSuspend(params)
            // Stale entries are dropped before refetching
            CacheResult.ExpiredResult -> {
                cachedWapLocationService.deleteAllWapLocations()
                getLocationListNetworkSuspend(params)
            }
        }
    }

    /**
     * This always calls the network, without coalescing or any CacheStrategy, and returns the
     * whole CheckUserEntity, not just its settings.
     */
    override suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity = remoteWapService.checkUser(
        ownerId,
        getAppInternalVersion(),
        getAppVersionNumber(),
    ).toAccountState(ownerId).also {
        // The settings part is cached every time, so it refreshes what getGlobalSettings and
        // getGlobalSettingsSuspend read from the cache.
        cachedWapGlobalSettingsService.saveGlobalSettings(
            it.settings,
        )
    }
}
