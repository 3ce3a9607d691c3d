package app.mapper2

import app.mapper2.LocationMapper3 as LocationMapper
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.BookingStatus as ClassStatus
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.RoomSelection
import com.weldaza.fma.core.domain.ScheduleTime
import com.mindbodyonline.domain.ClassTypeObject

/**
 * Converts ClassTypeObject (legacy SDK domain object) to ClassEntity (domain entity).
 *
 * Capacity/Registration Mapping:
 * =====================================
 * ClassTypeObject represents a class with:
 * - capacity: Total available spots
 * - numberRegistered: Number of confirmed bookings
 * - waitlistPosition: User's position if waitlisted
 *
 * Most ClassStatus instances carry the remaining spots, calculated as
 * capacity - numberRegistered. ClassEntity.capacity keeps the original capacity.
 */
object ClassTypeMapper {

    /**
     * Maps ClassTypeObject to ClassEntity domain entity.
     *
     * @param classType Legacy SDK class object
     * @return ClassEntity domain entity
     */
    fun toClassSession(classType: ClassTypeObject): ClassEntity {
        return ClassEntity(
            id = classType.id,
            programId = classType.programId,
            classTypeId = classType.classTypeId,
            classDescriptionId = classType.classDescriptionId,
            name = classType.name,
            description = classType.description ?: "",
            capacity = classType.capacity,
            location = LocationMapper.toDomain(classType.location),
            scheduleTime = mapDateRange(classType),
            roomSelection = mapRoom(classType),
            instructor = mapInstructor(classType),
            assistants = mapAssistants(classType),
            status = mapBookingStatus(classType),
            statusId = classType.status.id,
            prerequisites = classType.prerequisiteNotes ?: "",
            classType = mapLivestreamType(classType),
        )
    }

    fun mapRoom(classType: ClassTypeObject): RoomSelection {
        return if (classType.room != null) {
            RoomSelection.Room(classType.room.name.toString())
        } else {
            RoomSelection.NoRoom
        }
    }

    /**
     * Maps classType to Instructor sealed class.
     *
     * Processing order:
     * 1. If staff is null OR masked → MaskedInstructor
     * 2. If substitute is true → ClassTypeOnline(staff)
     * 3. Otherwise → AssignedStaff(staff)
     *
     * Note: Assistants are handled separately by mapAssistants()
     *
     * @param classType Legacy ClassTypeObject containing class details
     * @return Instructor domain object with explicit type distinction and optional staff
     */
    fun mapInstructor(classType: ClassTypeObject): Instructor {
        // If staff is null OR masked, return MaskedInstructor
        if (classType.staff == null || classType.staff.isMasked()) {
            return Instructor.MaskedInstructor
        }

        // If substitute is true, the staff is substituting for this class
        return if (classType.substitute) {
            Instructor.ClassTypeOnline(StaffMapper.toStaff(classType.staff))
        } else {
            // It's the registered staff for this class type
            Instructor.AssignedStaff(StaffMapper.toStaff(classType.staff))
        }
    }

    /**
     * Maps assistants to Instructor entries; masked staff become MaskedInstructor.
     *
     * @param classType Legacy ClassTypeObject containing class details
     * @return List of Instructor domain objects, empty when there are no assistants
     */
    private fun mapAssistants(classType: ClassTypeObject): List<Instructor> {
        return classType.assistants?.map { staff ->
            when {
                staff.isMasked() -> Instructor.MaskedInstructor
                staff.isAssistant() -> Instructor.AssistantInstructor(StaffMapper.toStaff(staff))
                else -> Instructor.AssistantInstructor(StaffMapper.toStaff(staff))
            }
        } ?: emptyList()
    }

    /**
     * Maps ClassTypeObject booking state to ClassStatus sealed class.
     *
     * Remaining spots (capacity - numberRegistered) are embedded in the status where relevant.
     */
    fun mapBookingStatus(classType: ClassTypeObject): ClassStatus {
        return when {
            classType.isCancelled -> ClassStatus.Cancelled

            classType.onTheWaitlist() -> ClassStatus.Waitlisted(
                waitlistEntryId = classType.waitlistID,
                position = classType.waitlistPosition.toInt(),
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isBooked -> ClassStatus.Booked(
                siteVisitId = classType.visits[0].siteVisitId,
                showCheckInButton = classType.isSignedIn,
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isWaitlistable && classType.requiresPayment() -> ClassStatus.Finished
            classType.isWaitlistableWithoutPayment -> ClassStatus.ClassStatusWaitlistFull

            classType.isBookable && classType.requiresPayment() -> ClassStatus.BookablePaid(spotsRemaining = classType.capacity - classType.numberRegistered)
            classType.isBookableWithoutPayment -> ClassStatus.Available(spotsRemaining = classType.capacity - classType.numberRegistered)

            classType.isFull -> ClassStatus.ClassStatusFull(spotsRemaining = classType.capacity - classType.numberRegistered)

            classType.isBookedAtThisTime -> ClassStatus.BookedAtThisTime(
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isOverlappingWaitlist -> ClassStatus.OverlappingWaitlist(
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isOutsideWindow -> ClassStatus.Closed(
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isPrereqUnmet -> ClassStatus.PrereqUnmet(
                spotsRemaining = classType.capacity - classType.numberRegistered
            )

            classType.isCrossRegional -> if (classType.isWaitlistable) {
                ClassStatus.WaitlistClosed
            } else {
                ClassStatus.CrossRegional(
                    spotsRemaining = classType.capacity - classType.numberRegistered
                )
            }

            else -> ClassStatus.LimitPolicy(
                spotsRemaining = classType.capacity - classType.numberRegistered
            )
        }
    }

    /**
     * Maps ClassTypeObject content type to BookingState.
     *
     * Determines access type (livestream vs in-person) with explicit nullable handling.
     *
     * Processing order:
     * 1. If contentFormats is null OR isInPerson is true → InPerson
     * 2. If isLorrenorLivestream is true → Livestream
     * 3. Otherwise → OtherLivestream
     * The livestream link is taken from the first visit, or empty when missing.
     *
     * @param classType Legacy ClassTypeObject containing content metadata
     * @return BookingState.InPerson, BookingState.Livestream,
     *         or BookingState.OtherLivestream
     */
    fun mapLivestreamType(classType: ClassTypeObject): BookingState {
        // If contentFormats is null, assume it's in-person (no content available).
        if (classType.contentFormats == null) {
            return BookingState.InPerson
        }

        if (classType.isInPerson) {
            return BookingState.InPerson
        }

        // Extract livestream metadata from visits
        return if (classType.isLorrenorLivestream) {
            BookingState.Livestream(livestreamMeetingLink = classType.visits?.get(0)?.livestreamLink ?: "")
        } else {
            BookingState.OtherLivestream(livestreamMeetingLink = classType.visits?.get(0)?.livestreamLink ?: "")
        }
    }

    // Equal start and end time strings mark an all-day class
    fun mapDateRange(classType: ClassTypeObject): ScheduleTime {
        return if (classType.startTimeString == classType.endTimeString) {
            ScheduleTime.AllDay(date = classType.startDateTime.toLocalDate())
        } else {
            ScheduleTime.ClassTimeScheduled(
                startTime = classType.startDateTime,
                endTime = classType.endDateTime
            )
        }
    }
}
