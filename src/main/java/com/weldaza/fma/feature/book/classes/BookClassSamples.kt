/*
 * Builds a fixed set of sample class entries, one for each booking status and for several
 * instructor, room and schedule variants, and exposes one of them through
 * sampleSignature50Complete. ClassStatus and LocationInfo are import aliases for BookingStatus and
 * LocationEntity. Every sample uses zero ids, empty address fields and the system default time
 * zone, so only the name, schedule, room, instructor, status and booking state set them apart. The
 * samples are top-level values, so they are built once, in file order, when this file's JVM facade
 * class is first used. Their times are fixed at that moment and are not refreshed on later reads.
 */
package com.weldaza.fma.feature.book.classes

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.BookingStatus as ClassStatus
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.LocationEntity as LocationInfo
import com.weldaza.fma.core.domain.RoomSelection
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.StaffMember

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Waitlisted status with one available spot, a named staff member and the longest name among these
 * samples. The end time comes from a second call to ZonedDateTime.now(), so the span is 15 minutes
 * plus the tiny gap between the two calls. Booking state is OtherLivestream with an empty string,
 * which only this sample and the waitlistable one use.
 */
private val sampleWaitlisted = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Waitlisted Class - with long class name",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(15),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Sam Rivera", "Sam", "Rivera"),
    ),
    classStatus = ClassStatus.Waitlisted(
        availableSpots = 1,
        sessionTypeId = 3,
        programId = 2,
    ),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.OtherLivestream(""),
)

/**
 * Waitlist-full status paired with a masked instructor instead of a named one, over a 35-minute
 * span, also with an OtherLivestream booking state.
 */
private val sampleWaitlistable = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Waitlistable Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(35),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.MaskedInstructor,
    classStatus = ClassStatus.ClassStatusWaitlistFull,
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.OtherLivestream(""),
)

/**
 * Booked and already checked in (isCheckedIn = true). It is the only sample with a named room,
 * given as a long text, which sets it apart from sampleBooked. The span is 60 minutes.
 */
private val sampleCheckedIn = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Checked In Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(60),
    ),
    roomSelection = RoomSelection.Room("Super long office name"),
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Jordan Hale", "Jordan", "Hale"),
    ),
    classStatus = ClassStatus.Booked(
        bookingId = 1,
        isCheckedIn = true,
        sessionTypeId = 5,
    ),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Booked but not yet checked in, the counterpart of sampleCheckedIn, with the longest span here at
 * 120 minutes. The name is long, as in the waitlisted sample.
 */
private val sampleBooked = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Booked Class - with long class name",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(120),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Casey Brooks", "Casey", "Brooks"),
    ),
    classStatus = ClassStatus.Booked(
        bookingId = 1,
        isCheckedIn = false,
        sessionTypeId = 4,
    ),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Available status with 7 spots, room "Room 2", and a staff member whose last name is empty. This
 * is both the value sampleSignature50Complete returns and the base for sampleSignature50Demo. Any
 * change here shows up in both unless it is overridden in the copy.
 */
private val sampleSignature50 = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Signature50: full body",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(60),
    ),
    roomSelection = RoomSelection.Room("Room 2"),
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Taylor", "Taylor", ""),
    ),
    classStatus = ClassStatus.Available(7),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Copies sampleSignature50 and replaces only the location, whose coordinates hold "Demo location",
 * and distanceInLocaleUnits "1.0 mi". No other sample passes distanceInLocaleUnits, so they all
 * keep ClassEntity's default for it. Top-level initializers run in file order, so this declaration
 * has to stay below sampleSignature50. Above it, the source value would not yet be set when copy
 * runs. The copy keeps the same start and end times as its source.
 */
private val sampleSignature50Demo = sampleSignature50.copy(
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "Demo location",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    distanceInLocaleUnits = "1.0 mi",
)

/**
 * Available status with 0 spots, and an instructor given as ClassTypeOnline with a presenter,
 * while the booking state is InPerson. The span is 15 minutes.
 */
private val sampleBookable = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Bookable Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(15),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.ClassTypeOnline(
        presenter = StaffMember(0, "Morgan Lee", "Morgan", "Lee"),
    ),
    classStatus = ClassStatus.Available(0),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Full status built with 0, a named staff member and a 45-minute span.
 */
private val sampleFull = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Full Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(45),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Riley Carter", "Riley", "Carter"),
    ),
    classStatus = ClassStatus.ClassStatusFull(0),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Cancelled status with a masked instructor over a 30-minute span. Cancelled takes no arguments,
 * unlike the Full and Available statuses.
 */
private val sampleCanceled = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Canceled Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(30),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.MaskedInstructor,
    classStatus = ClassStatus.Cancelled,
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Same 30-minute span as the cancelled sample, but Available with 2 spots and a ClassTypeOnline
 * presenter. The presenter has the same name as the staff member in the waitlisted sample, but the
 * id here is -1 rather than 0, so the two StaffMember values differ by id.
 */
private val sampleBookableWithSub = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Bookable with Sub",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(30),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.ClassTypeOnline(
        presenter = StaffMember(-1, "Sam Rivera", "Sam", "Rivera"),
    ),
    classStatus = ClassStatus.Available(2),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * LimitPolicy status built with 3, a named staff member and a 70-minute span.
 */
private val sampleNotBookable = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Not Bookable Class",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.ClassTimeScheduled(
        startTime = ZonedDateTime.now(),
        endTime = ZonedDateTime.now().plusMinutes(70),
    ),
    roomSelection = RoomSelection.NoRoom,
    instructor = Instructor.AssignedStaff(
        StaffMember(0, "Drew Ellis", "Drew", "Ellis"),
    ),
    classStatus = ClassStatus.LimitPolicy(3),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * The only sample with an AllDay schedule, so it holds a LocalDate instead of start and end times.
 * The date comes from LocalDate.now() in the system default zone when the file initializes. A
 * process still running after midnight keeps the earlier date. The room is given by name and the
 * instructor is masked.
 */
private val sampleLater = ClassEntity(
    classId = 0,
    siteId = 0,
    locationId = 0,
    calendarDateId = 0,
    name = "Class for later",
    description = "",
    waitlistId = 0,
    location = LocationInfo(
        id = 0,
        transmissionId = 0,
        lastEditDateTimeUtc = 0,
        name = "",
        address = Address(
            address = "",
            address2 = "",
            city = "",
            state = "",
            postalCode = "",
        ),
        coordinates = "",
        phone = "",
        timeZoneIdentifier = ZoneId.systemDefault(),
    ),
    scheduleTime = ScheduleTime.AllDay(
        date = LocalDate.now(),
    ),
    roomSelection = RoomSelection.Room("Room somewhere"),
    instructor = Instructor.MaskedInstructor,
    classStatus = ClassStatus.Available(1),
    pricingOptionId = 0,
    description2 = "",
    bookingState = BookingState.InPerson,
)

/**
 * Returns the same sampleSignature50 instance on every call rather than building a new one, so its
 * start and end times are the ones captured when this file first initialized. The first call also
 * triggers construction of every sample above it.
 */
fun sampleSignature50Complete(): ClassEntity = sampleSignature50
