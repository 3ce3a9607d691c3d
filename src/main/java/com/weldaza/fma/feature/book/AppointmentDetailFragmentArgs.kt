/*
 * Carries the appointment-detail screen's navigation arguments to and from a Bundle: toBundle
 * writes each value under a fixed string key, and fromBundle reads the same keys back, so the two
 * must stay in step. On read, appointmentVisitId, siteId and region are required and throw
 * IllegalArgumentException when absent. A missing scheduleItem becomes null and a missing isModal
 * becomes false.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.ScheduleItem
import java.io.Serializable

data class AppointmentDetailFragmentArgs(
  val appointmentVisitId: Long,
  val siteId: Long,
  val region: String?,
  val scheduleItem: ScheduleItem?,
  val isModal: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("appointmentVisitId", this.appointmentVisitId)
    result.putLong("siteId", this.siteId)
    // Parcelable is checked first, so a ScheduleItem that implements both interfaces is stored as
    // Parcelable; if it implements neither, nothing is written and fromBundle then yields null.
    if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
      result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
    } else if (java.io.Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
      result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
    }
    result.putBoolean("isModal", this.isModal)
    // A null region is still stored under its key, so the required-key check in fromBundle passes
    // and the value comes back as null.
    result.putString("region", this.region)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppointmentDetailFragmentArgs {
      // Set before any read so the unparcelled ScheduleItem is resolved with this app's class
      // loader.
      bundle.classLoader = AppointmentDetailFragmentArgs::class.java.classLoader
      val __appointmentVisitId : Long
      if (bundle.containsKey("appointmentVisitId")) {
        __appointmentVisitId = bundle.getLong("appointmentVisitId")
      } else {
        throw IllegalArgumentException("Required argument \"appointmentVisitId\" is missing and does not have an android:defaultValue")
      }
      val __siteId : Long
      if (bundle.containsKey("siteId")) {
        __siteId = bundle.getLong("siteId")
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      val __scheduleItem : ScheduleItem?
      if (bundle.containsKey("scheduleItem")) {
        if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
          // Returns whatever object sits under the key; a value of another type fails this cast
          // with ClassCastException.
          __scheduleItem = bundle.get("scheduleItem") as ScheduleItem?
        } else {
          throw UnsupportedOperationException(ScheduleItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __scheduleItem = null
      }
      val __isModal : Boolean
      if (bundle.containsKey("isModal")) {
        __isModal = bundle.getBoolean("isModal")
      } else {
        __isModal = false
      }
      // Only the key must be present; its value may be null.
      val __region : String?
      if (bundle.containsKey("region")) {
        __region = bundle.getString("region")
      } else {
        throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
      }
      return AppointmentDetailFragmentArgs(__appointmentVisitId, __siteId, __region, __scheduleItem,
          __isModal)
    }
  }
}
