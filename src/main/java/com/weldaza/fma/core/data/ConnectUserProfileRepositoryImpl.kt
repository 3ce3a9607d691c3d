/*
 * Serves a user's profile from a local cache, the network or both, in Flow and suspend forms,
 * choosing the path from a CacheStrategy. Cache reads go through UserDao and become CacheResult
 * values. Network reads call the profile service inside coalesce, map the body to a domain profile
 * and, unless told to skip, save it back to the cache. The suspend getter also wipes every cached
 * user when it finds an expired entry.
 */
package com.weldaza.fma.core.data

import android.net.Uri
import app.mapper2.toClient
import app.mapping.toUserProfile
import app.mapping.toHttpException
import app.remote.CacheStrategy
import app.remote.ConnectProfileRepository
import app.sync.SyncParams
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserDao
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.toCacheResultFlow
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteUserService
import com.weldaza.fma.core.data.remote.service.ConnectUserProfileService
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ConnectUserProfileRepositoryImpl(
    private val remoteUserService: RemoteUserService,
    private val connectUserProfileService: ConnectUserProfileService,
    private val connectUserProfileCache: UserDao,
    private val environmentManager: EnvironmentManager,
    private val coalescenceOwner: CoalescenceOwner
) : ConnectProfileRepository, CoalescenceOwner by coalescenceOwner {

    private fun getUserFromCache(identityUserId: IdentityUserId): Flow<CacheResult<CachedConnectUserProfile>> {
        // Observes the cached row for the id's raw value and turns each emission into a
        // CacheResult, which the getters match as success, empty or expired.
        return connectUserProfileCache.observeUser(identityUserId.value).toCacheResultFlow()
    }

    private suspend fun getUserFromCacheSuspend(identityUserId: IdentityUserId): CacheResult<CachedConnectUserProfile> {
        return connectUserProfileCache.getUser(identityUserId.value).toCacheResult()
    }

    private fun getUserFromNetwork(
        identityUserId: IdentityUserId,
        skipUpdatingCache: Boolean = false
    ): Flow<ConnectUserProfile> {
        // This is a cold flow: the network call runs on each collection, and any HTTP or state
        // error is thrown to the collector.
        return flow {
            emit(getUserFromNetworkSuspend(identityUserId, skipUpdatingCache))
        }
    }

    private suspend fun getUserFromNetworkSuspend(identityUserId: IdentityUserId, skipUpdatingCache: Boolean = false): ConnectUserProfile {
        // The fetch runs inside coalesce, keyed by the user id and the profile class, and the
        // block's result or exception is passed through.
        return coalesce(identityUserId, ConnectUserProfile::class.java, "Untagged", null) {
            val networkResponse = connectUserProfileService.getUserProfile(identityUserId.value)

            // A failed status becomes an exception built from the error body and code, so a failed
            // call never reaches the cache write.
            if (!networkResponse.isSuccessful) {
                throw networkResponse.errorBody().toHttpException(networkResponse.code())
            }

            // A successful response with a null body is an error, not a null profile.
            val profile = networkResponse.body()?.let {
                it.toUserProfile(identityUserId = identityUserId)
            } ?: throw IllegalStateException("No user was available")

            // update the cache
            if (!skipUpdatingCache) {
                connectUserProfileCache.saveUser(profile)
            }

            profile
        }
    }

    override val helpUri: Uri get() = Uri.parse("https://account.example/")

    /**
     * Rebuilt from the current environment's auth URL on every read, with a forgotpassword path
     * segment appended, so a change of environment is picked up.
     */
    override val contactUri: Uri get() = Uri.parse(environmentManager.environment.auth)
        .buildUpon()
        .appendPath("forgotpassword")
        .build()

    override fun getConnectUserProfile(
        identityUserId: IdentityUserId,
        source: CacheStrategy?
    ): Flow<ConnectUserProfile?> {
        // CacheControl fetches from the network and lets skipCaching decide whether the result is
        // saved. NetworkOnly fetches without saving. CacheOnly never calls the network. A null
        // strategy reads the cache and falls back to the network.
        return when (source) {
            is CacheStrategy.CacheControl -> {
                getUserFromNetwork(identityUserId, source.skipCaching)
            }

            CacheStrategy.NetworkOnly -> {
                getUserFromNetwork(identityUserId, true)
            }

            CacheStrategy.CacheOnly -> {
                getUserFromCache(identityUserId)
                    .map {
                        // Empty and expired entries both map to null here, and unlike the suspend
                        // variant nothing is deleted.
                        when (it) {
                            is CacheResult.CacheResultSuccess -> {
                                it.value.toClient()
                            }

                            CacheResult.EmptyResult -> {
                                null
                            }

                            CacheResult.ExpiredResult -> {
                                null
                            }
                        }
                    }
            }

            null -> {
                getUserFromCache(identityUserId)
                    .flatMapLatest {
                        when (it) {
                            is CacheResult.CacheResultSuccess -> {
                                flowOf(it.value.toClient())
                            }

                            CacheResult.EmptyResult -> {
                                // Passing false makes the fetched profile get saved, which fills
                                // the cache for later reads.
                                getUserFromNetwork(identityUserId, false)
                            }

                            CacheResult.ExpiredResult -> {
                                getUserFromNetwork(identityUserId, false)
                            }
                        }
                    }
            }
        }
    }

    override suspend fun getConnectUserProfileSuspend(
        identityUserId: IdentityUserId,
        source: CacheStrategy?
    ): ConnectUserProfile? {
        return when (source) {
            is CacheStrategy.CacheControl -> {
                getUserFromNetworkSuspend(identityUserId, source.skipCaching)
            }

            CacheStrategy.NetworkOnly -> {
                getUserFromNetworkSuspend(identityUserId, true)
            }

            CacheStrategy.CacheOnly -> {
                getUserFromCacheSuspend(identityUserId).let {
                    when (it) {
                        is CacheResult.CacheResultSuccess -> {
                            it.value.toClient()
                        }

                        CacheResult.EmptyResult -> {
                            null
                        }

                        CacheResult.ExpiredResult -> {
                            // Clears every cached user, not only this id, before reporting no
                            // profile.
                            connectUserProfileCache.deleteAllUsers()
                            null
                        }
                    }
                }
            }

            null -> {
                getUserFromCacheSuspend(identityUserId)
                    .let {
                        when (it) {
                            is CacheResult.CacheResultSuccess -> {
                                it.value.toClient()
                            }

                            CacheResult.EmptyResult -> {
                                getUserFromNetworkSuspend(identityUserId, false)
                            }

                            CacheResult.ExpiredResult -> {
                                // The whole user table is cleared first, and then the profile is
                                // fetched and saved again.
                                connectUserProfileCache.deleteAllUsers()
                                getUserFromNetworkSuspend(identityUserId, false)
                            }
                        }
                    }
            }
        }
    }

    override fun observeUpdates(params: SyncParams): Flow<Unit> {
        return flow {
            // Runs on collection with the site and identity ids. Unit is emitted only after the
            // request returns, and an exception ends the flow without emitting.
            remoteUserService.requestVerificationLink(
                params.siteId,
                params.identityId
            )
            emit(Unit)
        }
    }

    override suspend fun clearProfile() {
        connectUserProfileCache.deleteAllUsers()
    }
}
