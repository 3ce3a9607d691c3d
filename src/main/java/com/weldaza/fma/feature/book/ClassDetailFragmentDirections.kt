/*
 * Builds navigation requests from the class detail screen to five destinations: staff, user
 * selection, pick-a-spot, bottom navigation and class signup. Each companion factory returns a
 * private NavDirections that holds its values and reports a fixed actionId. Its arguments getter
 * builds a new Bundle on each read under fixed keys. Object arguments go in as Parcelable or
 * Serializable, depending on which one the declared class implements. Every request's equals and
 * hashCode cover all of its fields.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.gethotyoga.R
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid
import java.io.Serializable

class ClassDetailFragmentDirections private constructor() {
  companion object {
    fun actionToStaffActivity(
      staffId: Long,
      siteId: String,
      region: String
    ): NavDirections = ActionClassDetailToStaffActivity(staffId, siteId, region)

    fun actionToUserSelection(region: String): NavDirections =
        ActionClassDetailToUserSelection(region)

    fun actionToPickASpot(
      classConfiguration: ClassConfigurationAndroid,
      clientId: String,
      toolbarTitle: String
    ): NavDirections = ActionClassDetailToPickASpot(classConfiguration, clientId, toolbarTitle)

    fun actionToBottomNavigation(result: String, bookingAction: String): NavDirections =
        ActionClassDetailToBottomNavigation(result, bookingAction)

    fun actionToScheduleClassSignup(classData: ClassTypeObject): NavDirections =
        ActionClassDetailToScheduleClassSignup(classData)
  }

  private class ActionClassDetailToStaffActivity(
    private val staffId: Long,
    private val siteId: String,
    private val region: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_staffActivity

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing the returned Bundle never changes the
        // request itself.
        val result = Bundle()
        result.putLong("staff_id", this.staffId)
        result.putString("site_id", this.siteId)
        result.putString("region", this.region)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionClassDetailToStaffActivity) return false
      if (staffId != other.staffId) return false
      if (siteId != other.siteId) return false
      if (region != other.region) return false
      return true
    }

    override fun hashCode(): Int {
      // A Long hashes as its value xor'd with itself shifted right by 32 bits, so staffId 5 gives
      // 5. Each later field is added after the running value is multiplied by 31.
      var result = staffId.hashCode()
      result = 31 * result + siteId.hashCode()
      result = 31 * result + region.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionClassDetailToStaffActivity(staffId=${staffId}, siteId=${siteId}, region=${region})"
  }

  private class ActionClassDetailToUserSelection(
    private val region: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_userSelectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("region", this.region)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionClassDetailToUserSelection) return false
      if (region != other.region) return false
      return true
    }

    /**
     * Only one field takes part, so the hash is exactly region's hash and matches equals, which
     * compares only region.
     */
    override fun hashCode(): Int {
      var result = region.hashCode()
      return result
    }

    override fun toString(): String = "ActionClassDetailToUserSelectionFragment(region=$region)"
  }

  private class ActionClassDetailToPickASpot(
    private val classConfiguration: ClassConfigurationAndroid,
    private val clientId: String,
    private val toolbarTitle: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_pickASpotFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared class, not the instance, so the branch taken is the
        // same for every call. Parcelable is chosen first when the class implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java)) {
          result.putParcelable("class_configuration", this.classConfiguration as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java)) {
          result.putSerializable("class_configuration", this.classConfiguration as Serializable)
        } else {
          // This throws only when arguments is read, not when the factory is called, so an
          // unsupported type fails at the moment of navigation.
          throw UnsupportedOperationException(ClassConfigurationAndroid::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("client_id", this.clientId)
        result.putString("toolbar_title", this.toolbarTitle)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionClassDetailToPickASpot) return false
      // Relies on ClassConfigurationAndroid's own equals; if that class compares by identity, two
      // requests with equal-looking configurations are unequal.
      if (classConfiguration != other.classConfiguration) return false
      if (clientId != other.clientId) return false
      if (toolbarTitle != other.toolbarTitle) return false
      return true
    }

    override fun hashCode(): Int {
      var result = classConfiguration.hashCode()
      result = 31 * result + clientId.hashCode()
      result = 31 * result + toolbarTitle.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionClassDetailToPickASpotFragment(classConfiguration=$classConfiguration, clientId=${clientId}, toolbarTitle=${toolbarTitle})"
  }

  private class ActionClassDetailToBottomNavigation(
    private val result: String = "",
    private val bookingAction: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetailFragment_to_bottomNavigationActivity

    override val arguments: Bundle
      get() {
        // This local Bundle shadows the result property, so the property must be reached as
        // this.result on the next line.
        val result = Bundle()
        result.putString("result", this.result)
        result.putString("booking_action", this.bookingAction)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionClassDetailToBottomNavigation) return false
      if (result != other.result) return false
      if (bookingAction != other.bookingAction) return false
      return true
    }

    override fun hashCode(): Int {
      // The this. qualifier picks the String property rather than the Int being declared. The hash
      // combines both strings in the same order that equals checks them.
      var result = this.result.hashCode()
      result = 31 * result + bookingAction.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionClassDetailFragmentToBottomNavigationActivity(result=${result}, bookingAction=${bookingAction})"
  }

  private class ActionClassDetailToScheduleClassSignup(
    private val classData: ClassTypeObject
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_scheduleClassSignupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          // The key is "classData", unlike the snake_case keys used by the other requests, so the
          // receiving side must read exactly this name.
          result.putParcelable("classData", this.classData as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          result.putSerializable("classData", this.classData as Serializable)
        } else {
          throw UnsupportedOperationException(ClassTypeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionClassDetailToScheduleClassSignup) return false
      if (classData != other.classData) return false
      return true
    }

    /**
     * Hashes only classData, which is the only field equals compares.
     */
    override fun hashCode(): Int = classData.hashCode()

    override fun toString(): String =
        "ActionClassDetailToScheduleClassSignupFragment(classData=$classData)"
  }
}
