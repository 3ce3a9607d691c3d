/*
 * Builds the NavDirections objects for each navigation action that leaves the more screen, which
 * callers hand to a NavController to navigate. Each companion function wraps one action id. Only
 * the authentication action carries an argument, which the private data class packs into a Bundle
 * under the key "launchMode".
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.gethotyoga.R

class MoreFragmentDirections {

    /**
     * Being a data class, two instances with the same launchMode compare equal.
     */
    private data class ActionMoreFragmentToAuthenticationActivity(val launchMode: AuthenticationActivity.StartMode) : NavDirections {
        override val actionId: Int = R.id.action_moreFragment_to_authenticationActivity

        /**
         * The casts below are only reached after a runtime type check on the StartMode class, so
         * the compiler warnings are silenced.
         */
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments.
                val result = Bundle()
                
                // The check tests the declared StartMode class, not the value. Parcelable wins
                // when both interfaces apply. An enum type, being Serializable, would reach the
                // second branch.
                if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                    result.putParcelable("launchMode", this.launchMode as Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                    result.putSerializable("launchMode", this.launchMode as java.io.Serializable)
                } else {
                    // This fails when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                
                return result
            }
    }

    companion object {
        fun toAuthenticationActivity(launchMode: AuthenticationActivity.StartMode): NavDirections =
            ActionMoreFragmentToAuthenticationActivity(launchMode)

        /**
         * These actions take no arguments, so ActionOnlyNavDirections supplies an empty Bundle.
         */
        fun toBuyActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_buyActivity)

        fun toContactFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_contactFragment)

        fun toNotificationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_notificationFragment)

        fun toPerkvilleMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_perkvilleMainFragment)

        fun toProfileMemberCardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_profileMemberCardFragment)

        fun toReviewsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_reviewsFragment)

        fun toSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_settingsFragment)

        fun toSettingsFragmentV2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_settingsFragmentV2)
    }
}
