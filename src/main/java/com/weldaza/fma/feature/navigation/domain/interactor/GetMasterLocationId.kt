package com.weldaza.fma.feature.navigation.domain.interactor

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.mindbodyonline.domain.Location
import credentials.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import select.MasterLocationParam
import service.LocationService
import service.MbCacheService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A use-case class that retrieves the master location id from a site and its associated
 * location identifier.
 *
 * This use-case is responsible for resolving a [MasterLocationParam.siteLocationId] to the
 * matching [Location.id].
 *
 * @property credentialsManager is the required dependency for [CredentialsManager]
 * @property locationService is the required dependency for [LocationService]
 * @property mbCacheService is the required dependency for [MbCacheService]
 */
class GetMasterLocationId(
    private val credentialsManager: CredentialsManager,
    private val locationService: LocationService,
    private val mbCacheService: MbCacheService
) : ParameterizedFlowUseCase<MasterLocationParam?, Long> {

    /**
     * Makes a remote operation to get a list of locations
     * and updates the shared cache through [MbCacheService.getInstance],
     * then finally returns the locations to the awaiting coroutine.
     * A failed request resumes the coroutine with the [VolleyError].
     */
    private suspend fun requestLocations(siteId: Int): List<Location> =
        suspendCancellableCoroutine { cont ->
            locationService.getLocations(
                siteId,
                { locations ->
                    val result = listOf(*locations)

                    MbCacheService.getInstance().setLocations(result)

                    cont.resume(result)
                },
                Response.ErrorListener { error -> cont.resumeWithException(error) }
            )
        }

    /**
     * Attempts to resolve the master location identifier using the included [MasterLocationParam.siteId].
     *
     * This is achieved by working out the correct [Location.id] through the condition
     * [MasterLocationParam.siteLocationId] > 0, else take the only location when there is exactly one.
     *
     * Otherwise, return 0.
     *
     * The locations and the resolved identifier are stored in [CredentialsManager].
     *
     * @param param is a required object that stores values needed for the operation to run properly.
     *
     * @return a master location identifier that aligns with the given [MasterLocationParam.siteId].
     */
    suspend fun resolveMasterLocationId(param: MasterLocationParam): Long {
        val locations = if (mbCacheService.hasCachedLocations(param.siteId)) {
            mbCacheService.getCachedLocations(param.siteId)
        } else {
            try {
                val locations = requestLocations(param.siteId)
                locations.also {
                    mbCacheService.setLocations(it)
                }.filter { it.siteId == param.siteId }
            } catch (e: VolleyError) {
                null
            }
        }
        val masterLocationId = locations?.let { list ->
            when {
                param.siteLocationId > 0 -> list.find { entity ->
                    entity.siteLocationId == param.siteLocationId
                }
                list.size == 1 -> list.first()
                else -> null
            }
        }?.id ?: 0
        credentialsManager.setLocations(locations)
        credentialsManager.setMasterLocationId(masterLocationId)
        return masterLocationId.toLong()
    }

    override fun invoke(param: MasterLocationParam?): Flow<Long> =
        param?.let {
            flow {
                val masterLocationId = resolveMasterLocationId(it)
                emit(masterLocationId)
            }
        } ?: throw IllegalArgumentException("Missing arguments")
}
