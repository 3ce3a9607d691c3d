package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsFragment
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.model.Promo
import com.weldaza.gethotyoga.R

/** The screens Home opens, as directions of the home graph's actions. */
object FitmetrixBookingRoute {

    /** The sign-in screen, opened on login or on create account. */
    fun authentication(startMode: AuthenticationActivity.StartMode): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_authenticationActivity
        override val arguments: Bundle = Bundle().apply { putSerializable("launchMode", startMode) }
    }

    fun settings(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    /** The performance metrics screen, for a progress update. */
    fun performanceMetrics(args: PerformanceMetricsScreenArgs): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_performanceMetrics
        override val arguments: Bundle = Bundle().apply { putParcelable(PerformanceMetricsFragment.ARG_ARGS, args) }
    }

    /** A class's details (class instance [classId] at site [locationId]), opened from [region]. */
    fun classDetails(classId: Long, locationId: Long, region: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_classDetail
        override val arguments: Bundle = Bundle().apply {
            putLong("classInstanceId", classId)
            putLong("siteId", locationId)
            putString("region", region)
        }
    }

    /** An appointment's details (appointment visit [appointmentId] at site [locationId]), opened from [region]. */
    fun appointmentDetails(appointmentId: Long, locationId: Long, region: String, isModal: Boolean): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.action_homeFragment_to_appointmentDetail
            override val arguments: Bundle = Bundle().apply {
                putLong("appointmentVisitId", appointmentId)
                putLong("siteId", locationId)
                putString("region", region)
                putBoolean("isModal", isModal)
            }
        }

    /** A past booking's details: those of its class (class instance [bookingId] at site [locationId]), opened from [region]. */
    fun bookingDetails(bookingId: Long, locationId: Long, region: String): NavDirections = classDetails(bookingId, locationId, region)

    /** The web page at [url], shown in the app. */
    fun webLink(url: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_webLink
        override val arguments: Bundle = Bundle().apply { putString("url", url) }
    }

    /** A what's-hot promotion's details, opened from [region]. */
    fun promoDetails(promo: Promo, region: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_promoDetails
        override val arguments: Bundle = Bundle().apply {
            putParcelable("promo", promo)
            putString("region", region)
        }
    }
}
