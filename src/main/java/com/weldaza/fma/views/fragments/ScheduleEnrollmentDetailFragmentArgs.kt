/*
 * Rebuilds the course screen's arguments from a navigation Bundle, as an optional ClassSchedule
 * and a checkout flag.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import com.weldaza.fma.model.ClassSchedule

/** The course screen's arguments, under the keys the Book tab's directions write ("classSchedule", "autoSignUp"). */
data class ScheduleEnrollmentDetailFragmentArgs(val enrollment: ClassSchedule?, val checkoutPending: Boolean = false) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleEnrollmentDetailFragmentArgs {
            // The class loader is set before reading, so the Bundle can unparcel ClassSchedule
            // with this app's classes.
            bundle.classLoader = ScheduleEnrollmentDetailFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return ScheduleEnrollmentDetailFragmentArgs(
                bundle.getParcelable("classSchedule") as? ClassSchedule,
                bundle.getBoolean("autoSignUp", false),
            )
        }
    }
}
