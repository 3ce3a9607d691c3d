/*
 * Builds the main graph's global action to the staff detail screen; the factory returns a private
 * data class that pairs the action id with the staff id, site id and region.
 */
package com.weldaza.fma

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.gethotyoga.R

/** The main graph's global actions. */
class NavGraphDirections private constructor() {
    private data class ActionGlobalStaffDetail(val staffId: Long, val siteId: String, val region: String) : NavDirections {
        override val actionId = R.id.action_global_staffDetail

        /**
         * This is a getter, so each read builds a new Bundle from the current field values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("staff_id", staffId)
                putString("site_id", siteId)
                putString("region", region)
            }
    }

    companion object {
        fun actionGlobalStaffDetail(staffId: Long, siteId: String, region: String): NavDirections =
            ActionGlobalStaffDetail(staffId, siteId, region)
    }
}
