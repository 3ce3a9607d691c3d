/*
 * Supplies the navigation action that moves from the settings screen to the notifications screen.
 */
package com.weldaza.fma.feature.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.gethotyoga.R

class SettingsNavigation {

    companion object {

        fun getNotificationsDirections(): NavDirections {
            // Carries no arguments, only the action ID.
            return ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationsFragment)
        }
    }
}
