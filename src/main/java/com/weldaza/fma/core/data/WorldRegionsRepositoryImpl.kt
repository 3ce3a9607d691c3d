/*
 * Serves country and province lists from a local cache, a backend service, or both, with the
 * source chosen on each call by a CacheStrategy. Each list has a suspend method that returns one
 * list and a Flow method, and both pass the strategy to private helpers that read the cache once,
 * observe it, or fetch from the network. Network results are sorted on the client and, unless
 * caching is skipped, written over the cached rows, so later cache reads and observers see them.
 * With a null strategy the cache is tried first, and the network is reached only when the cache
 * yields nothing. The two DAOs are the only state that the suspend and Flow paths share.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryDao
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.cache.asCacheResultFlow
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.service.WorldRegionsService
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.feature.profile.domain.defaultProvince
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapper.toDomainList as toCountryEntities
import app.mapper.toDomain
import app.mapper.toDomainList as toProvinceEntities
import app.mapper.toDomain as toProvincesSort
import param.CountryParam
import param.ProvinceParam
import app.mapping.toDomainList as toCountryList
import app.mapping.toProvinceList
import app.remote.CacheStrategy
import app.remote.CountryRepository
import sorting.CountriesSort
import sorting.ProvincesSort

/**
 * World Regions Repository
 * [provinceCacheService] and [countryCacheService] responsible for accessing the cache of provinces and countries respectively
 * [remoteService] responsible for accessing the backend api
 * @param provinceCacheService Service to access the cache of provinces
 * @param countryCacheService Service to access the cache of countries
 * @param remoteService Remote service to access the backend api
 */
internal class WorldRegionsRepositoryImpl(
    private val remoteService: WorldRegionsService,
    private val countryCacheService: CountryDao,
    private val provinceCacheService: ProvinceDao,
) : CountryRepository {

    /**
     * Observes the cached countries in the requested order. Every cache outcome other than
     * success, expiry included, becomes an empty list, and unlike the one-shot read nothing is
     * deleted here.
     */
    private fun getCountriesFromCache(
        param: CountriesSort
    ): Flow<List<CountryEntity>> {
        return countryCacheService.observeCountries(
            orderBy = param.sortOrders
        ).asCacheResultFlow().map { result ->
            when (result) {
                is CacheResult.CacheResultSuccess -> result.data.toCountryEntities()
                else -> emptyList()
            }
        }
    }

    /**
     * Reads the cache once. An expired result deletes every cached country before returning an
     * empty list, so stale rows are not served again and the caller can fall back to the network.
     */
    private suspend fun fetchCountriesFromCache(
        param: CountriesSort
    ): List<CountryEntity> {
        return countryCacheService.getCountries(
            orderBy = param.sortOrders
        ).toCacheResult().let {
            when (it) {
                is CacheResult.CacheResultSuccess -> it.data
                CacheResult.EmptyResult -> emptyList()
                CacheResult.ExpiredResult -> {
                    countryCacheService.deleteAllCountries()
                    emptyList()
                }
            }
        }.toCountryEntities()
    }

    private suspend fun fetchCountriesFromNetwork(
        param: CountryParam,
        skipCache: Boolean = false
    ): List<CountryEntity> {
        // The sort orders from the caller are applied here, after the remote call. The same sorted
        // list is returned and, when caching is allowed, stored.
        return remoteService.getCountries()
            .toCountryList()
            .applySort(param.sortOrders)
            .also {
                // NetworkOnly, and CacheControl with skipCaching set, leave the cache untouched.
                // The default false writes the result through.
                if (!skipCache) {
                    countryCacheService.replaceCountries(it)
                }
            }
    }

    private fun getProvincesFromCache(
        param: ProvincesSort
    ): Flow<List<ProvinceEntity>> {
        // Unlike the country query, this one is limited to the provinces of the given country.
        return provinceCacheService.observeProvincesByCountry(
            country = param.country,
            orderBy = param.sortOrders
        ).asCacheResultFlow().map { result ->
            when (result) {
                is CacheResult.CacheResultSuccess -> result.data.toProvinceEntities()
                else -> emptyList()
            }
        }
    }

    private suspend fun fetchProvincesFromCache(
        param: ProvincesSort
    ): List<ProvinceEntity> {
        return provinceCacheService.getProvincesByCountry(
            country = param.country,
            orderBy = param.sortOrders
        ).toCacheResult()
            .let {
                when (it) {
                    is CacheResult.CacheResultSuccess -> it.data
                    CacheResult.EmptyResult -> emptyList()
                    CacheResult.ExpiredResult -> {
                        // The read covered only one country, yet expiry clears the cached
                        // provinces of every country.
                        provinceCacheService.deleteAllProvinces()
                        emptyList()
                    }
                }
            }
            .toProvinceEntities()
    }

    private suspend fun fetchProvincesFromNetwork(
        param: ProvinceParam,
        skipCache: Boolean = false
    ): List<ProvinceEntity> {
        // The country id is passed both to the remote request and to the mapping of its response.
        val countryId = param.region.id
        return remoteService.getProvinces(countryId)
            .toProvinceList(countryId)
            .applySort(param.sortOrders)
            .run {
                // Countries without provinces still get a single default entry
                this.ifEmpty {
                    // This fallback entry is also cached when caching is on. A later cache read
                    // for the country then returns one entry instead of an empty list, so the null
                    // strategy does not fetch it again.
                    listOf(defaultProvince(param.region))
                }
            }
            .also {
                if (!skipCache) {
                    provinceCacheService.replaceProvinces(it)
                }
            }
    }

    override suspend fun getCountriesSuspend(
        param: CountryParam,
        source: CacheStrategy?
    ): List<CountryEntity> {
        // CacheOnly never touches the network. NetworkOnly never writes the cache. CacheControl
        // always fetches remotely and writes unless skipCaching is set. Null falls back from the
        // cache to the network.
        return when (source) {
            CacheStrategy.CacheOnly -> fetchCountriesFromCache(
                param = param.toDomain()
            )

            is CacheStrategy.CacheControl -> fetchCountriesFromNetwork(
                param = param,
                skipCache = source.skipCaching
            )

            CacheStrategy.NetworkOnly -> fetchCountriesFromNetwork(
                param = param,
                skipCache = true
            )

            // Example: an expired cache is cleared and returns an empty list, so ifEmpty runs one
            // network fetch. That fetch writes through, so the next call is served from the cache.
            null -> {
                val cachedCountries = fetchCountriesFromCache(
                    param = param.toDomain()
                )
                cachedCountries.ifEmpty {
                    fetchCountriesFromNetwork(
                        param = param,
                    )
                }
            }
        }
    }

    override suspend fun getProvincesSuspend(
        param: ProvinceParam,
        source: CacheStrategy?
    ): List<ProvinceEntity> {
        // Uses the same dispatch as getCountriesSuspend, applied to the provinces of one country.
        return when (source) {
            CacheStrategy.CacheOnly -> fetchProvincesFromCache(
                param = param.toProvincesSort()
            )

            is CacheStrategy.CacheControl -> fetchProvincesFromNetwork(
                param = param,
                skipCache = source.skipCaching
            )

            CacheStrategy.NetworkOnly -> fetchProvincesFromNetwork(
                param = param,
                skipCache = true
            )

            null -> {
                val cachedProvinces = fetchProvincesFromCache(
                    param = param.toProvincesSort()
                )
                // An empty read covers both an empty cache and an expired one that was just
                // cleared. Either way it triggers one remote fetch that refills the cache.
                cachedProvinces.ifEmpty {
                    fetchProvincesFromNetwork(
                        param = param,
                    )
                }
            }
        }
    }

    override fun getProvinces(param: ProvinceParam, source: CacheStrategy?): Flow<List<ProvinceEntity>> {
        // The network strategies emit exactly one list and then complete. CacheOnly and null keep
        // observing the cache.
        return when (source) {
            CacheStrategy.CacheOnly -> getProvincesFromCache(
                param = param.toProvincesSort()
            )

            is CacheStrategy.CacheControl -> flow {
                emit(
                    fetchProvincesFromNetwork(
                        param = param,
                        skipCache = source.skipCaching
                    )
                )
            }

            CacheStrategy.NetworkOnly -> flow {
                emit(
                    fetchProvincesFromNetwork(
                        param = param,
                        skipCache = true
                    )
                )
            }

            null -> {
                // The list from the network fetch in onEach is discarded. New rows reach
                // collectors only when the cache write makes the observed query emit again.
                // distinctUntilChanged stops a repeated empty emission from starting another
                // fetch.
                getProvincesFromCache(
                    param = param.toProvincesSort()
                ).distinctUntilChanged()
                    .onEach {
                        // onEach waits for the fetch to finish before passing the empty list on,
                        // so collectors get the empty list after the cache has been refilled.
                        if (it.isEmpty()) {
                            fetchProvincesFromNetwork(
                                param = param,
                            )
                        }
                    }
            }
        }
    }

    override fun getCountries(param: CountryParam, source: CacheStrategy?): Flow<List<CountryEntity>> {
        // The branches are in a different order from getProvinces, but each strategy leads to the
        // same kind of helper call.
        return when (source) {
            is CacheStrategy.CacheOnly -> getCountriesFromCache(
                param = param.toDomain()
            )

            is CacheStrategy.NetworkOnly -> flow {
                emit(
                    fetchCountriesFromNetwork(
                        param = param,
                        skipCache = true
                    )
                )
            }

            is CacheStrategy.CacheControl -> flow {
                emit(
                    fetchCountriesFromNetwork(
                        param = param,
                        skipCache = source.skipCaching
                    )
                )
            }

            null -> {
                // Works as the null case in getProvinces: an empty cache starts one write-through
                // fetch, and the stored countries then arrive through the observed query rather
                // than from the fetch itself.
                getCountriesFromCache(
                    param = param.toDomain()
                ).distinctUntilChanged()
                    .onEach {
                        if (it.isEmpty()) {
                            fetchCountriesFromNetwork(
                                param = param,
                            )
                        }
                    }
            }
        }
    }
}
