package com.weldaza.fma.core.data.remote.model

/** A class of a home module: the class instance, when and where it is held, its staff and the member's waitlist place. */
data class ClassInstanceModuleData(
    val classInstanceId: Long? = null,
    val name: String? = null,
    val date: String? = null,
    val startTime: String? = null,
    val durationInMinutes: Int? = null,
    val programType: String? = null,
    val location: HomeLocation? = null,
    val staff: Staff? = null,
    val waitlisting: Waitlisting? = null,
    val livestreamLink: String? = null,
) {
    /** The member's place on the class's waitlist. */
    data class Waitlisting(val id: Long, val position: Int)
}
