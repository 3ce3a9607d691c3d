// Stands in for com.mindbodyonline.domain.apiModels.ClassTypeResponse, the vendor SDK's model of one class
// in the business API's `/rest/class` answer (read by Gson).
package com.mindbodyonline.domain.apiModels

import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.Staff
import java.io.Serializable

/**
 * A class instance: when ([dateString] plus [startTimeString]/[endTimeString], in the location's zone), where,
 * who teaches, its [capacity] and [numberRegistered], and the asking member's state: [status] (the bookability
 * status id), [visits] (the member's visit) and waitlist entry [waitlistID] at [waitlistPosition].
 */
data class ClassTypeResponse(
    val id: Long = 0L,
    val programId: Long = 0L,
    val classTypeId: Long = 0L,
    val classDescriptionId: Long = 0L,
    val name: String? = null,
    val description: String? = null,
    val capacity: Int = 0,
    val numberRegistered: Int = 0,
    val location: Location = Location(),
    val dateString: String? = null,
    val startTimeString: String? = null,
    val endTimeString: String? = null,
    val status: Status? = null,
    val staff: Staff? = null,
    val substitute: Boolean = false,
    val room: Room? = null,
    val contentFormats: List<String>? = null,
    val visits: List<Visit>? = null,
    val waitlistID: Long? = null,
    val waitlistPosition: Int? = null,
    val prerequisiteNotes: String? = null,
) {
    /** The class's bookability for the asking member. */
    data class Status(val id: Int = 0, val name: String? = null) : Serializable

    data class Room(val id: Long = 0L, val name: String? = null) : Serializable

    /** The asking member's visit (booking) of the class. */
    data class Visit(val siteVisitId: Long = 0L, val livestreamLink: String? = null) : Serializable
}
