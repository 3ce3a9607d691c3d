package com.weldaza.fma.feature.navigation.domain.interactor

import android.content.Context
import app.analytics.AnalyticsConstants
import analytics.trackFavoriteGymEvent
import app.remote.PendingItemQueue
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import session.AppSession
import params.LocationsRequest
import app.request.SelectGymParam
import app.client.ClientState
import kotlinx.coroutines.flow.Flow

internal class BreadcrumbDecorator(
    private val locationSwitcher: ProgressSource,
    private val getWapLocations: GetWapLocationsV2,
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val navHistory: PendingItemQueue,
    private val context: Context
) : ProgressSource, SelectGymBreadcrumbHandler {

    private var currentLocation: SelectGymBreadcrumb? = null

    private suspend fun getTotalGymsDisplayed() = getQuickPickerLocations().locations.size
    private suspend fun getTotalGymsFetched() = getWapLocations(LocationsRequest(Int.MAX_VALUE)).size

    private suspend fun logSelectionBreadcrumb(breadcrumb: LocationPickerBreadcrumb) {
        trackFavoriteGymEvent(
            eventLabel = AnalyticsConstants.EventLabels.selectLocation,
            eventType = BreadcrumbType.FEATURE,
            gymName = breadcrumb.region,
            screenView = AnalyticsConstants.ScreenViews.selectLocationQuickView,
            actionName = AnalyticsConstants.ActionNames.select,
            status = breadcrumb.status,
            errorMessage = breadcrumb.errorMessage,
            isFallback = breadcrumb.isFavorite,
            totalGymsDisplayed = getTotalGymsDisplayed(),
            totalGymsFetched = getTotalGymsFetched(),
            isTablet = PermissionUtils.isTablet(context)
        )
    }
    private suspend fun logError(errorMessage: String?) {
        val status = AppSession.getStatus()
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
        val status = AppSession.currentStatus
        val region = currentLocation?.region ?: return
        val isFallback = currentLocation?.isFavorite
        logSelectionBreadcrumb(
            LocationPickerBreadcrumb(
                status = status,
                region = region,
                isFavorite = isFallback,
            )
        )

        if (clientState is ClientState.Expired && clientState.needsReauth) {
            val location = currentLocation
            val locationName = location?.region
            if (location != null && locationName != null) {
                logSelectionBreadcrumb(
                    LocationPickerBreadcrumb(
                        status = AppSession.getStatus(),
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
        navHistory.add(SelectGymSource(param.gym.name, SelectGymParam(param.gym.id)))
    }

    override fun invoke(): Flow<ProgressSource.Progress> {
        return locationSwitcher()
            .map { progress ->
                onSuccess(progress.clientState)
                ProgressSource.Progress.Finished(progress.locationName, progress.clientState)
            }
            .catch {
                logError(it.message)
                ProgressSource.Progress.Finished("", null)
            }
            // Forget the pending selection once a switch result has gone through
            .onEach { currentLocation = null }
    }
}
