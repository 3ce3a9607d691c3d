/*
 * Builds NavDirections objects for three navigation actions that start from the book screen.
 * Callers use only the companion factory functions, which return private data classes typed as
 * plain NavDirections. Each of these classes holds its argument values and pairs a navigation
 * action id with a Bundle. That Bundle is built fresh every time arguments is read. Because the
 * holders are data classes, two directions built with equal values compare equal.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.SessionType
import com.weldaza.gethotyoga.R
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, and only its companion is used.
 */
class BookFragmentDirections private constructor() {
    private data class ActionNavigationBookToClassDetail(
        val classInstanceId: Long,
        val siteId: Long,
        val region: String,
        val isEnrollment: Boolean,
        val isModal: Boolean
    ) : NavDirections {
        override val actionId = R.id.action_navigationBook_to_classDetail

        /**
         * The keys written here must match the argument names declared for the class detail
         * destination. Their order in the Bundle does not matter.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("classInstanceId", this.classInstanceId)
                result.putString("region", this.region)
                result.putLong("siteId", this.siteId)
                result.putBoolean("isEnrollment", this.isEnrollment)
                result.putBoolean("isModal", this.isModal)
                return result
            }
    }

    private data class ActionNavigationBookToScheduleEnrollmentDetail(
        val classSchedule: ClassSchedule,
        val autoSignUp: Boolean
    ) : NavDirections {
        override val actionId = R.id.action_navigationBook_to_scheduleEnrollmentDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This branch is chosen by the declared ClassSchedule type, not by the runtime
                // object, so every call takes the same path. Parcelable is tried first, then
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                    result.putParcelable(
                        "classSchedule",
                        this.classSchedule as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(
                        ClassSchedule::class.java
                    )
                ) {
                    result.putSerializable(
                        "classSchedule",
                        this.classSchedule as Serializable
                    )
                } else {
                    // This exception surfaces when arguments is read, usually during navigation,
                    // not when the direction object is created.
                    throw UnsupportedOperationException(
                        ClassSchedule::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                result.putBoolean("autoSignUp", this.autoSignUp)
                return result
            }
    }

    private data class ActionNavigationBookToAppointmentBookableItemsFragment(
        val sessionType: SessionType
    ) : NavDirections {
        override val actionId = R.id.action_navigationBook_to_appointmentBookableItemsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The same type-based choice as for ClassSchedule applies here, using
                // SessionType's declared type.
                if (Parcelable::class.java.isAssignableFrom(SessionType::class.java)) {
                    result.putParcelable(
                        "sessionType",
                        this.sessionType as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(
                        SessionType::class.java
                    )
                ) {
                    result.putSerializable(
                        "sessionType",
                        this.sessionType as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(
                        SessionType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }
    }

    companion object {
        /**
         * All five values are written into the Bundle when the arguments are read. None of them
         * has a default, so callers must supply every one.
         */
        fun actionToClassDetail(
            classInstanceId: Long,
            siteId: Long,
            region: String,
            isEnrollment: Boolean,
            isModal: Boolean
        ): NavDirections = ActionNavigationBookToClassDetail(
            classInstanceId,
            siteId,
            region,
            isEnrollment,
            isModal
        )

        /**
         * Passing autoSignUp as true or false is forwarded unchanged under the autoSignUp key,
         * next to the serialized schedule.
         */
        fun actionToScheduleEnrollmentDetail(
            classSchedule: ClassSchedule,
            autoSignUp: Boolean
        ): NavDirections = ActionNavigationBookToScheduleEnrollmentDetail(
            classSchedule,
            autoSignUp
        )

        /**
         * The sessionType is the only argument this action carries.
         */
        fun actionToAppointmentBookableItems(
            sessionType: SessionType
        ): NavDirections = ActionNavigationBookToAppointmentBookableItemsFragment(
            sessionType
        )
    }
}
