package com.weldaza.fma.core.domain

/**
 * A tab of the site's Book screen: what its members book there (classes, appointments, courses) or a page of its
 * own. [title] is the site's name for the tab; the app names the tab when the site gives none.
 */
sealed class Contract {
    abstract val id: Long
    abstract val sortOrder: Int

    /** Classes of the programs [programIds] (all when empty). */
    data class ReservationTab(override val id: Long, val title: String?, override val sortOrder: Int, val programIds: List<Int>) : Contract()

    /** Appointment types of the programs [programIds]. */
    data class AppointmentTab(override val id: Long, val title: String?, override val sortOrder: Int, val programIds: List<Int>) : Contract()

    /** Courses (enrollments) of the programs [programIds]. */
    data class EnrollmentTab(
        override val id: Long,
        val title: String?,
        override val sortOrder: Int,
        val programIds: List<Int>,
        val upDown: Int = 0,
        val name: String? = title,
        val isChecked: Boolean = false,
        val itemIndex: Int = 0,
    ) : Contract()

    /** A course tab's state with its [upDown] sign turned. */
    data class Flipped(val upDown: Int, val name: String?, val isChecked: Boolean, val itemIndex: Int)

    data class MembershipTab(override val id: Long, val title: String?, override val sortOrder: Int, val programIds: List<Int>) : Contract()

    /** A page of the site's own ([tabData]). */
    data class GeneralTab(override val id: Long, val title: String, override val sortOrder: Int, val tabData: String) : Contract()
}
