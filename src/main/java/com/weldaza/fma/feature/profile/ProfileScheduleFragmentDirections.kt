/*
 * Builds the navigation actions that leave the profile schedule. Each is a private `NavDirections`
 * data class, reachable only through the companion's factory functions, so callers depend only on
 * `NavDirections`. Each one pairs an action id from the navigation graph with a Bundle whose keys
 * must match the argument names the destination reads. The Bundle is rebuilt on every read of
 * `arguments`.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.gethotyoga.R

/** Where the profile schedule leads: a visit's appointment or class details, and a past visit's performance metrics. */
class ProfileScheduleFragmentDirections private constructor() {

    /**
     * As a data class, two actions with the same visit, site and region are equal.
     */
    private data class ActionToAppointmentDetails(val visitId: Long, val siteId: Long, val region: String) : NavDirections {
        override val actionId = R.id.action_profileFragment_to_appointmentDetail

        override val arguments: Bundle
            get() = Bundle().apply {
                // These key strings must match the destination's argument names exactly; a
                // mismatch leaves the destination without the value.
                putLong("appointmentVisitId", visitId)
                putLong("siteId", siteId)
                putString("region", region)
            }
    }

    private data class ActionToClassDetails(val classInstanceId: Long, val siteId: Long, val region: String) : NavDirections {
        override val actionId = R.id.action_profileFragment_to_classDetail

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("classInstanceId", classInstanceId)
                putLong("siteId", siteId)
                putString("region", region)
                // Class details opened from the schedule are always non-enrollment and non-modal;
                // callers cannot change either flag.
                putBoolean("isEnrollment", false)
                putBoolean("isModal", false)
            }
    }

    private data class ActionToPerformanceMetrics(val args: PerformanceMetricsScreenArgs) : NavDirections {
        override val actionId = R.id.action_profileFragment_to_performanceMetrics

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("args", args) }
    }

    companion object {
        fun actionToAppointmentDetails(visitId: Long, siteId: Long, region: String): NavDirections =
            ActionToAppointmentDetails(visitId, siteId, region)

        fun actionToClassDetails(classInstanceId: Long, siteId: Long, region: String): NavDirections =
            ActionToClassDetails(classInstanceId, siteId, region)

        fun actionToPerformanceMetrics(args: PerformanceMetricsScreenArgs): NavDirections = ActionToPerformanceMetrics(args)
    }
}
