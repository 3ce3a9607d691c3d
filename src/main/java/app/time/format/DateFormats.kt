package app.time.format

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Date and time patterns of the app's servers and screens. */
object DateFormats {
    /** The schedule's day, e.g. "Tuesday, March 3". */
    fun weekdayDate(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")

    /** The schedule's day in short, e.g. "Mar 3". */
    fun shortDate(): DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")

    /** The schedule's day header, e.g. "Tuesday, Mar 3, 2026". */
    fun dateHeader(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy")

    /** Date plus time of day of the business API's class answers, e.g. "2026-12-11 18:00:00". */
    fun dateTimePattern(): String = "yyyy-MM-dd HH:mm:ss"

    /** A day as shown to the member, e.g. "Friday, December 11, 2026" in the device language. */
    fun formatter(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)

    /** A day as sent in links, e.g. "2026-12-11". */
    fun dateFormat(): DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /** A day in short form, e.g. "12/11/26". */
    fun date(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)

    /** A time of day in short form, e.g. "6:30 PM". */
    fun time(): DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    /** A class's day and time in a booking confirmation, e.g. "Saturday, December 12 at 7:00 AM". */
    fun bookingFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d 'at' h:mm a")

    /** A class's day in the class lists, e.g. "Sat, Dec 12". */
    fun defaultDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

    /** A birthday as the Connect API sends it, e.g. "1990-04-23". */
    fun birthdayFormat(): DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /** A birthday in the Connect API's older form, e.g. "04/23/1990". */
    fun birthdayFormatFallback(): DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    /** A birthday as written in the Connect API's user profiles. */
    val BirthDate: DateTimeFormatter get() = birthdayFormat()

    fun dateFormatter(): DateTimeFormatter = birthdayFormat()

    /** The device's time zone. */
    fun timeZone(): ZoneId = ZoneId.systemDefault()
}
