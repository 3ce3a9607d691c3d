/*
 * Builds the navigation request that leads from the appointment detail screen to the staff screen.
 * The companion factory wraps the staff id, site id and region in a private NavDirections, and its
 * arguments getter packs them into a new Bundle every time it is read. Two requests holding equal
 * values compare equal.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.gethotyoga.R

class AppointmentDetailFragmentDirections private constructor() {
  companion object {
    fun actionToStaffActivity(
      staffId: Long,
      siteId: String,
      region: String
    ): NavDirections = ActionAppointmentDetailToStaffActivity(staffId, siteId, region)
  }

  private class ActionAppointmentDetailToStaffActivity(
    private val staffId: Long,
    private val siteId: String,
    private val region: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_appointmentDetail_to_staffActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("staff_id", this.staffId)
        result.putString("site_id", this.siteId)
        result.putString("region", this.region)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionAppointmentDetailToStaffActivity) return false
      if (staffId != other.staffId) return false
      if (siteId != other.siteId) return false
      if (region != other.region) return false
      return true
    }

    /**
     * Uses the same fields as equals, so equal requests hash alike. For example, staffId 5 gives
     * 5, which is multiplied by 31 before siteId's hash is added, and that total is multiplied by
     * 31 again before region's hash is added.
     */
    override fun hashCode(): Int {
      var result = staffId.hashCode()
      result = 31 * result + siteId.hashCode()
      result = 31 * result + region.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionAppointmentDetailToStaffActivity(staffId=${staffId}, siteId=${siteId}, region=${region})"
  }
}
