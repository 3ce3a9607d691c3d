/*
 * Holds the profile schedule screen's state as LiveData: loading, the visit list and a livestream
 * state. fetchVisits collects the schedule flow into one tracked job and posts each emission. When
 * global settings enable metrics, it first attaches appointment metrics to previous class visits,
 * querying once per site. cancel turns the cancel flow into LiveData, with loading callbacks
 * around it. processLivestreamUrl picks a LivestreamState, and only builds a nonce URI when
 * check-in is open.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.functional.ComposeResult as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.compose
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.VisitCancelFlowSelector
import com.weldaza.fma.feature.profile.presentation.LivestreamState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.connect.utils.Endpoint
import config.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import metrics.AppointmentMetrics

class ProfileScheduleViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getProfileScheduleVisits: GetProfileScheduleVisits,
    private val cancelVisit: VisitCancelFlowSelector,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    private val getWapGlobalSettings: GetWapGlobalSettings
) : ViewModel() {

    /**
     * The active visit collection; fetchVisits cancels it before starting a new one, so only the
     * latest collection keeps posting.
     */
    private var job: Job? = null

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableVisits = MutableLiveData<Result<List<VisitEntityPresentationState>>>()
    val visits: LiveData<Result<List<VisitEntityPresentationState>>> = mutableVisits

    private val mutableLiveStreamUrl = SingleLiveEvent<LivestreamState>()
    val livestream: LiveData<LivestreamState> = mutableLiveStreamUrl

    fun cancel(
        visitEntity: VisitEntity,
        loadingEvent: (Boolean) -> Unit
    ): LiveData<Result<Pair<CancelVisitResultEntity, VisitEntity>>> {
        // The cancel flow yields a Boolean: true becomes Success and false becomes Error(null).
        // The original entity rides along in the Pair so the observer knows which visit the result
        // is for.
        return cancelVisit.invoke(visitEntity).map { cancelled ->
            Pair(if (cancelled) CancelVisitResultEntity.Success else CancelVisitResultEntity.Error(null), visitEntity)
        }.onStart {
            loadingEvent(true)
        }.composeResult().onEach {
            // Runs after each emission that composeResult passes on, so the caller's loading flag
            // is cleared once a result arrives.
            loadingEvent(false)
        }.asLiveData()
    }

    fun fetchVisits() {
        // Outside these conditions nothing is fetched or posted, and visits keeps whatever value
        // it already held.
        if (AppConfig.endpoint != Endpoint.DEVELOPMENT && getUserLoginStatus() == LoginStatus.AUTHENTICATED) {
            job?.cancel()
            job = getProfileScheduleVisits()
                .onStart {
                    mutableLoading.postValue(true)
                }
                .catch { e ->
                    mutableLoading.postValue(false)
                    // This catch sits before onEach, so it handles errors from the schedule flow
                    // itself. An exception thrown inside onEach is downstream of it and is not
                    // turned into a Failure here.
                    mutableVisits.postValue(Result.Failure(e))
                }
                .onEach { result ->
                    mutableLoading.postValue(false)
                    // Settings are read again for every emission, so a change takes effect on the
                    // next update.
                    val settings = getWapGlobalSettings()
                    if (!settings.enableMetrics) {
                        mutableVisits.postValue(Result.Success(result))
                        return@onEach
                    }

                    // Builds a map of SiteId to previous class visits. For example, two such
                    // visits at site 5 and one at site 7 give {5: [a, b], 7: [c]}, which leads to
                    // two metrics calls.
                    val classInstanceIdMap = result.groupByDay()

                    if(classInstanceIdMap.isEmpty()) {
                        mutableVisits.postValue(Result.Success(result))
                        return@onEach
                    }

                    // Sites are queried one after another inside this emission. A failed lookup
                    // only leaves that site's visits without metrics, and the list is still
                    // posted.
                    classInstanceIdMap.forEach { (siteId, classInstanceIds) ->
                        val metricsResult = SuspendComposeResult.compose {
                            getAppointmentsWithMetrics(
                                siteId,
                                classInstanceIds.map { it.classInstanceId }
                            )
                        }
                        if (metricsResult is Result.Success) {
                            // A null value counts as no metrics. attachDetails changes the visits'
                            // details in place, so the same result list posted below carries them.
                            result.attachDetails(metricsResult.value ?: emptyList())
                        }
                    }

                    mutableVisits.postValue(Result.Success(result))

                }.onCompletion {
                    // onCompletion also runs on cancellation or error, so the loading flag is
                    // cleared however collection ends.
                    mutableLoading.postValue(false)
                }.launchIn(viewModelScope)
        }
    }

    /**
     * For each metrics record, the first previous class visit whose classInstanceId, as a string,
     * equals the record's id receives it. Records with no match are skipped, and a later record
     * with the same id overwrites the earlier one.
     */
    private fun List<VisitEntityPresentationState>.attachDetails(classDetails: List<AppointmentMetrics>) {
        classDetails.forEach { appointmentMetrics ->
            find {
                it is VisitEntityPresentationState.VisitItem &&
                        it.direction == VisitEntityDirection.PREVIOUS &&
                        it.visitEntity.details is VisitDetails.SecondaryVisitType &&
                        it.visitEntity.details.classVisitDetails.classInstanceId.toString() == appointmentMetrics.id
            }.run {
                ((this as? VisitEntityPresentationState.VisitItem)?.visitEntity?.details as? VisitDetails.SecondaryVisitType)?.classVisitDetails
            }?.apply {
               visitMetricsEntity = appointmentMetrics
            }
        }
    }

    /**
     * Processes the livestream URL and updates the livestream live data accordingly.
     *
     * @param item The visit entity associated with the livestream.
     * @param livestreamUrl The URL of the livestream.
     * @param loadingEvent A callback to handle loading state changes.
     */
    fun processLivestreamUrl(
        item: VisitEntity,
        livestreamUrl: String?,
        loadingEvent: ((Boolean) -> Unit)?
    ) {
        // The branches are checked in order: an ended visit with a blank URL reports Unavailable,
        // not Ended.
        when {
            livestreamUrl.isNullOrBlank() -> {
                mutableLiveStreamUrl.postValue(LivestreamState.Unavailable)
            }

            item.hasEnded -> {
                mutableLiveStreamUrl.postValue(LivestreamState.Ended)
            }

            item.isCheckInOpen -> {
                // Here livestreamUrl is known to be non-blank, because the first branch caught
                // null and blank values. The loading callback brackets the suspend nonce build.
                viewModelScope.launch {
                    loadingEvent?.invoke(true)
                    val uri = buildUriWithNonce(livestreamUrl)
                    loadingEvent?.invoke(false)
                    mutableLiveStreamUrl.postValue(LivestreamState.Available(Uri.parse(uri)))
                }
            }

            else -> {
                // Reached when a URL exists, the visit has not ended and check-in is not yet open.
                mutableLiveStreamUrl.postValue(LivestreamState.TooEarly)
            }
        }
    }

    // Collects previous class visits, keyed by site, for the metrics lookup.
    private fun List<VisitEntityPresentationState>.groupByDay(): Map<SiteId, List<ClassSiteItem>> {
        return filter {
            it is VisitEntityPresentationState.VisitItem &&
                    it.direction == VisitEntityDirection.PREVIOUS &&
                    it.visitEntity.details is VisitDetails.SecondaryVisitType
        }.map {
            // These casts cannot fail, because the filter above kept only VisitItem entries with
            // SecondaryVisitType details.
            val entity = (it as VisitEntityPresentationState.VisitItem).visitEntity
            val classDetails = (entity.details as VisitDetails.SecondaryVisitType).classVisitDetails
            // Each item pairs the visit's site with its class instance id. The map key is then
            // rebuilt as SiteId from the numeric site id.
            ClassSiteItem(entity.location.siteId, classDetails.classInstanceId)
        }.groupBy { SiteId(it.siteId.toLong()) }
    }
}
