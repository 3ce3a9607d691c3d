/*
 * Wraps another ProgressSource to log the member's studio pick. handle stores the chosen gym and
 * queues it in navHistory. invoke then passes the wrapped flow through, logging each Finished
 * result or thrown error against that stored pick. Every logging path returns early while no pick
 * is stored, so handle must run before the switch finishes for anything to be logged.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import android.content.Context
import app.analytics.AnalyticsConstants
import app.analytics.trackFavoriteGymEvent
import app.remote.PendingItemQueue
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import tracking.BreadcrumbStatuses
import app.request.LocationsRequest
import app.request.SelectGymParam
import app.client.ClientState
import kotlinx.coroutines.flow.Flow

/**
 * The studio switch with its analytics: remembers the studio the member picked in the location picker ([handle]),
 * queues it for the switch, and logs the pick's outcome (success, failure, a needed re-authentication) when the
 * switch it wraps ([locationSwitcher]) finishes.
 */
class BreadcrumbDecorator(
    private val locationSwitcher: ProgressSource,
    private val getWapLocations: GetWapLocationsV2,
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val navHistory: PendingItemQueue,
    private val context: Context
) : ProgressSource, SelectGymBreadcrumbHandler {

    /**
     * Written by handle and cleared in onEach after a Finished. While it is null, onSuccess and
     * logError log nothing.
     */
    private var currentLocation: SelectGymBreadcrumb? = null

    private suspend fun getTotalGymsDisplayed() = getQuickPickerLocations().locations.size
    private suspend fun getTotalGymsFetched() = getWapLocations(LocationsRequest(Int.MAX_VALUE)).size

    /**
     * Both gym counts and the permission check are read again for every breadcrumb, so a switch
     * that also logs the Reauth entry queries each location source twice.
     */
    private suspend fun logSelectionBreadcrumb(breadcrumb: LocationPickerBreadcrumb) {
        trackFavoriteGymEvent(
            name = AnalyticsConstants.EventLabels.selectLocation,
            type = BreadcrumbType.FEATURE,
            region = breadcrumb.region,
            screen = AnalyticsConstants.ScreenViews.selectLocationQuickView,
            action = AnalyticsConstants.ActionNames.select,
            status = breadcrumb.status.value,
            errorMessage = breadcrumb.errorMessage,
            isFavorite = breadcrumb.isFavorite,
            numberOfGymsDisplayed = getTotalGymsDisplayed(),
            totalNumberOfGyms = getTotalGymsFetched(),
            isLocationUsageAuthorized = PermissionUtils.hasLocationPermission(context)
        )
    }
    private suspend fun logError(errorMessage: String?) {
        val status = BreadcrumbStatuses.failure
        // The Elvis return skips logging when no pick is stored or its region is null.
        val region = currentLocation?.region ?: return
        val isFallback = currentLocation?.isFavorite
        logSelectionBreadcrumb(
            LocationPickerBreadcrumb(
                status = status,
                region = region,
                isFavorite = isFallback,
                errorMessage = errorMessage
            )
        )
    }

    private suspend fun onSuccess(clientState: ClientState?) {
        val status = BreadcrumbStatuses.success
        val region = currentLocation?.region ?: return
        val isFallback = currentLocation?.isFavorite
        logSelectionBreadcrumb(
            LocationPickerBreadcrumb(
                status = status,
                region = region,
                isFavorite = isFallback,
            )
        )

        // The success entry is already logged at this point, so an expired session that needs
        // reauth yields two breadcrumbs: success first, then failure with "Reauth".
        if (clientState is ClientState.Expired && clientState.needsReauth) {
            val location = currentLocation
            val locationName = location?.region
            // The null check is repeated on a local copy because currentLocation is a var that
            // smart casts cannot rely on.
            if (location != null && locationName != null) {
                logSelectionBreadcrumb(
                    LocationPickerBreadcrumb(
                        status = BreadcrumbStatuses.failure,
                        region = locationName,
                        isFavorite = currentLocation?.isFavorite,
                        errorMessage = "Reauth"
                    )
                )
            }
        }
    }

    override fun handle(param: SelectGymBreadcrumb) {
        currentLocation = param
        // Only records and queues the pick; the switch itself runs when invoke's flow is
        // collected.
        navHistory.add(SelectGymSource(param.gym.locationName, SelectGymParam(param.gym.id)))
    }

    override fun invoke(): Flow<ProgressSource.Progress> {
        return locationSwitcher()
            .map { progress ->
                // Only the switch's outcome is logged; its start passes through
                if (progress !is ProgressSource.Progress.Finished) return@map progress
                // onSuccess suspends inside map, so Finished reaches the collector only after its
                // breadcrumbs, including the location fetches, are done.
                onSuccess(progress.clientState)
                ProgressSource.Progress.Finished(progress.locationName, progress.clientState)
            }
            .catch {
                // The onEach below never sees a Finished on this path, so the stored pick survives
                // a failed switch until handle replaces it or a later switch finishes.
                logError(it.message)
                // The failed switch is logged and still reported to whoever started it
                throw it
            }
            // Forget the pending selection once a switch result has gone through
            .onEach { if (it is ProgressSource.Progress.Finished) currentLocation = null }
    }
}
