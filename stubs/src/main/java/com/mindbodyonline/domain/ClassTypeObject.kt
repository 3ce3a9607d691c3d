// Stands in for com.mindbodyonline.domain.ClassTypeObject, the vendor SDK's model of a class (the class sign-up screen's argument).
package com.mindbodyonline.domain

import android.os.Parcel
import android.os.Parcelable
import com.mindbodyonline.domain.apiModels.ClassTypeResponse
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * A class with the asking member's state: the flags the business reports (`isBookable`, `isWaitlistable`, ...),
 * the member's [visits] once booked and waitlist entry [waitlistID] at [waitlistPosition] once waitlisted.
 */
open class ClassTypeObject(
    open var id: Long = 0L,
    open val name: String = "",
    val staff: Staff? = null,
    val room: ClassTypeResponse.Room? = null,
    val visits: List<ClassTypeResponse.Visit> = emptyList(),
    val contentFormats: List<String>? = null,
) : Serializable, Parcelable {
    var location: Location = Location()
    var isClassTimeTBD: Boolean = false
    var startDateTime: ZonedDateTime = LocalDateTime.MIN.atZone(ZoneOffset.UTC)
    var endDateTime: ZonedDateTime = LocalDateTime.MIN.atZone(ZoneOffset.UTC)
    var startTimeString: String? = null
    var endTimeString: String? = null
    var programId: Long = 0L
    var classTypeId: Long = 0L
    var classDescriptionId: Long = 0L
    var description: String? = null
    var prerequisiteNotes: String? = null
    var capacity: Int = 0
    var numberRegistered: Int = 0
    var status: ClassTypeResponse.Status = ClassTypeResponse.Status()
    var substitute: Boolean = false
    var assistants: List<Staff>? = null
    var waitlistID: Long = 0L
    var waitlistPosition: Int = 0
    var isCancelled: Boolean = false
    var isSignedIn: Boolean = false
    var isBookable: Boolean = false
    var isWaitlistable: Boolean = false
    var isPaymentRequired: Boolean = false
    var isBookedAtThisTime: Boolean = false
    var isOverlappingWaitlist: Boolean = false
    var isOutsideWindow: Boolean = false
    var isPrereqUnmet: Boolean = false
    var isCrossRegional: Boolean = false

    val isBooked: Boolean get() = visits.isNotEmpty()
    val isFull: Boolean get() = numberRegistered >= capacity
    val isBookableWithoutPayment: Boolean get() = isBookable && !isPaymentRequired
    val isWaitlistableWithoutPayment: Boolean get() = isWaitlistable && !isPaymentRequired
    val isInPerson: Boolean get() = contentFormats?.contains("InPerson") == true
    val isLorrenorLivestream: Boolean get() = contentFormats?.contains("Livestream:Lorrenor") == true

    fun requiresPayment(): Boolean = isPaymentRequired

    fun onTheWaitlist(): Boolean = waitlistID > 0L && waitlistPosition > 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassTypeObject> {
            override fun createFromParcel(source: Parcel): ClassTypeObject = source.readSerializable() as ClassTypeObject
            override fun newArray(size: Int): Array<ClassTypeObject?> = arrayOfNulls(size)
        }
    }
}
