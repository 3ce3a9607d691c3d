// Server stand-in (the vendor's business API): the seeded staff and class series the class schedule is made of.
package stubserver

/** A staff member of a site, who teaches classes. */
class StaffRecord {
    var id: Long = 0
    var siteId: Long = 0
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var gender: String = ""
    var bio: String = ""
    var imageUrl: String = ""
}

/**
 * A class held at location [gymId] on [days] (every day when empty) at [startTime] (location time, "HH:mm")
 * for [durationMinutes]: [capacity] places of which [registered] are taken by other clients, a waitlist of
 * [waitlistCapacity] places ([waitlisted] taken); [requiresPayment] when booking needs a pass; [spots]: the numbers of
 * its spot map (Pick-a-Spot), none when members do not pick spots; [livestreamLink]: the stream a booked visit of a
 * livestream class joins.
 */
class ClassSeriesRecord {
    var id: Long = 0
    var gymId: Int = 0
    var programId: Long = 0
    var classTypeId: Long = 0
    var classDescriptionId: Long = 0
    var name: String = ""
    var description: String = ""
    var prerequisiteNotes: String = ""
    var staffId: Long = 0
    var room: String? = null
    var startTime: String = "00:00"
    var durationMinutes: Long = 60
    var days: MutableList<String> = mutableListOf()
    var capacity: Int = 0
    var registered: Int = 0
    var waitlistCapacity: Int = 0
    var waitlisted: Int = 0
    var requiresPayment: Boolean = false
    var contentFormats: MutableList<String> = mutableListOf("InPerson")
    var spots: MutableList<String> = mutableListOf()
    var livestreamLink: String = ""
}
