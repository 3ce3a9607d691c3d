/*
 * Builds the navigation action that leads from the bookable-items screen to the appointment detail
 * screen. Callers use the companion's actionToAppointmentDetail, which wraps its five arguments in
 * a private NavDirections object. The navigation component then reads actionId to choose the route
 * and arguments to get a Bundle. The object never changes after construction, and equality and
 * hashing cover every argument.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.gethotyoga.R
import java.io.Serializable

public class AppointmentBookableItemsFragmentDirections private constructor() {
  public companion object {
    public fun actionToAppointmentDetail(
      appointmentVisitId: Long,
      siteId: Long,
      region: String?,
      scheduleItem: ScheduleItem?,
      isModal: Boolean,
    ): NavDirections = ActionToAppointmentDetailFragment(appointmentVisitId, siteId, region,
        scheduleItem, isModal)
  }

  /**
   * Its fields are fixed at construction, so arguments, equals and hashCode all see the same
   * values.
   */
  private class ActionToAppointmentDetailFragment(
    private val appointmentVisitId: Long,
    private val siteId: Long,
    private val region: String?,
    private val scheduleItem: ScheduleItem?,
    private val isModal: Boolean,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_appointmentBookableItemsFragment_to_appointmentDetailFragment

    /**
     * Builds a new Bundle on every read. The keys must match the argument names the destination
     * expects, and region and scheduleItem may be stored as null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("appointmentVisitId", this.appointmentVisitId)
        result.putLong("siteId", this.siteId)
        // Stores scheduleItem as Parcelable or as Serializable, depending on which of these
        // ScheduleItem implements, checked at run time. If it implements neither, the key is left
        // out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
          result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
          result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
        }
        result.putBoolean("isModal", this.isModal)
        result.putString("region", this.region)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToAppointmentDetailFragment) return false
      if (this.appointmentVisitId != other.appointmentVisitId) return false
      if (this.siteId != other.siteId) return false
      if (this.region != other.region) return false
      if (this.scheduleItem != other.scheduleItem) return false
      if (this.isModal != other.isModal) return false
      return true
    }

    public override fun hashCode(): Int {
      // Combines the fields with the usual 31-multiplier scheme, counting a null region or
      // scheduleItem as 0 and isModal as 1 or 0. For example, ids 1 and 2 with everything else
      // null or false give 33, then 1023, 31713 and 983103.
      var result = appointmentVisitId.hashCode()
      result = 31 * result + siteId.hashCode()
      result = 31 * result + (region?.hashCode() ?: 0)
      result = 31 * result + (scheduleItem?.hashCode() ?: 0)
      result = 31 * result + (if (isModal) 1 else 0)
      return result
    }

    public override fun toString(): String =
        "ActionAppointmentBookableItemsFragmentToAppointmentDetailFragment(appointmentVisitId=$appointmentVisitId, siteId=$siteId, region=$region, scheduleItem=$scheduleItem, isModal=$isModal)"
  }
}
