/*
 * Holds the screen arguments. For a visit (no xActivityType), it loads the visit's activity once,
 * when the view model is created. Success publishes the activity on activity; a failure is logged
 * and sets error to true.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.performancemetrics.data.VisitActivity
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetVisitActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import kotlinx.coroutines.launch
import logging.Timber

/** A visit's performance metrics: the class named by [args] and the activity recorded in it (none for a progress update). */
class PerformanceMetricsViewModel(
    val args: PerformanceMetricsScreenArgs,
    private val getVisitActivity: GetVisitActivity,
) : ViewModel() {
    private val activityMutable = MutableLiveData<VisitActivity>()
    val activity: LiveData<VisitActivity> = activityMutable

    private val errorMutable = MutableLiveData(false)
    val error: LiveData<Boolean> = errorMutable

    init {
        // Progress updates skip loading, so activity never emits and error stays false.
        if (args.xActivityType == null) viewModelScope.launch {
            val activity = try {
                getVisitActivity(args.siteId, args.visitId)
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the view model ends the coroutine
                // instead of reporting an error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Timber.e(e, "Could not load the metrics of visit %s", args.visitId)
                // After a failure, activity keeps no value, so the fragment shows only the
                // message.
                errorMutable.value = true
                return@launch
            }
            activityMutable.value = activity
        }
    }
}
