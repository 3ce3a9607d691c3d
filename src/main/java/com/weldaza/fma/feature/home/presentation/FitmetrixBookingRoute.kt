package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.gethotyoga.R

/** The screens Home opens, as directions of the home graph's actions. */
object FitmetrixBookingRoute {

    /** The sign-in screen, opened on login or on create account. */
    fun authentication(startMode: AuthenticationActivity.StartMode): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_authenticationActivity
        override val arguments: Bundle = Bundle().apply { putSerializable("launchMode", startMode) }
    }

    fun settings(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)
}
