/*
 * Formats time spans as localized text with time4j PrettyTime, or as a zero-padded "HH:MM" clock
 * string. Functions that take two ZonedDateTime values count whole minutes or uses ChronoUnit
 * between them, which drops any partial minute, and pass that count to a formatter. The text
 * formatters split the count into hours, minutes and seconds. They print only the parts the `when`
 * selects, then remove every character that is not a letter, digit or whitespace.
 */
package app.time.format

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.TimeUnit

import net.time4j.ClockUnit
import net.time4j.Duration
import net.time4j.PrettyTime
import net.time4j.format.TextWidth

fun formatBetween(
    startTime: ZonedDateTime,
    endTime: ZonedDateTime,
    locale: Locale = Locale.getDefault(),
    wide: Boolean = false
): String {
    // When wide is true, both the hours and minutes parts use TextWidth.WIDE; otherwise the narrow
    // formatter is used.
    return if (wide) {
        formatMinutesWide(
            ChronoUnit.MINUTES.between(startTime, endTime), locale
        )
    } else {
        formatMinutesNarrow(ChronoUnit.MINUTES.between(startTime, endTime), locale)
    }
}

fun formatMinutesWide(
    lengthInMinutes: Long,
    locale: Locale = Locale.getDefault()
): String {
    // For example, 135 minutes splits into hours 2 and minutes 15.
    val hours = lengthInMinutes / 60
    val minutes = lengthInMinutes % 60

    // Zero parts are left out: 120 prints only hours, while 45, or 0, falls to the minutes branch.
    val intervalFormat = when {
        hours > 0 && minutes > 0 -> PrettyTime.of(locale).print(
            Duration.ofClockUnits(hours.toInt(), minutes.toInt(), 0), TextWidth.WIDE
        )

        hours > 0 -> PrettyTime.of(locale).print(
            hours, ClockUnit.HOURS, TextWidth.WIDE
        )

        else -> PrettyTime.of(locale).print(
            minutes, ClockUnit.MINUTES, TextWidth.WIDE
        )
    }
    // The filter keeps letters, digits and whitespace, so any separators the library inserts are
    // removed.
    return intervalFormat.filter { it.isLetterOrDigit() || it.isWhitespace() }
}

fun formatMinutesNarrow(lengthInMinutes: Long, locale: Locale): String {
    val hours = lengthInMinutes / 60
    val minutes = lengthInMinutes % 60

    // This matches the wide version except that a minutes-only span is printed with
    // TextWidth.SHORT.
    val intervalFormat = when {
        hours > 0 && minutes > 0 -> PrettyTime.of(locale).print(
            Duration.ofClockUnits(hours.toInt(), minutes.toInt(), 0), TextWidth.NARROW
        )

        hours > 0 -> PrettyTime.of(locale).print(
            hours, ClockUnit.HOURS, TextWidth.NARROW
        )

        else -> PrettyTime.of(locale).print(
            minutes, ClockUnit.MINUTES, TextWidth.SHORT
        )
    }
    return intervalFormat.filter { it.isLetterOrDigit() || it.isWhitespace() }
}

/**
 * There is no hour split here, so 135 is printed as 135 minutes.
 */
fun formatMinutesShort(lengthInMinutes: Long, locale: Locale): String {
    return PrettyTime.of(locale).print(
        lengthInMinutes, ClockUnit.MINUTES, TextWidth.SHORT
    ).filter { it.isLetterOrDigit() || it.isWhitespace() }
}

fun formatElapsedShort(
    startTime: ZonedDateTime,
    endTime: ZonedDateTime,
    locale: Locale = Locale.getDefault()
): String {
    return formatMinutesShort(
        ChronoUnit.MINUTES.between(startTime, endTime),
        locale
    )
}

fun formatSecondsWide(
    secondsInLength: Long,
    locale: Locale = Locale.getDefault()
): String {
    // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
    val hours = secondsInLength / 3600
    val minutes = secondsInLength % 3600 / 60
    val seconds = secondsInLength % 60

    // The branches are tested in order. With 3605 seconds, minutes is 0, so the hours-only branch
    // wins and the 5 seconds are not printed.
    val intervalFormat = when {
        hours > 0 && minutes > 0 && seconds > 0 -> PrettyTime.of(locale).print(
            Duration.ofClockUnits(
                hours.toInt(),
                minutes.toInt(), seconds.toInt()
            ),
            TextWidth.WIDE
        )

        hours > 0 && minutes > 0 -> PrettyTime.of(locale).print(
            Duration.ofClockUnits(hours.toInt(), minutes.toInt(), 0),
            TextWidth.WIDE
        )

        minutes > 0 && seconds > 0 -> PrettyTime.of(locale).print(
            Duration.ofClockUnits(0, minutes.toInt(), seconds.toInt()),
            TextWidth.WIDE
        )

        hours > 0 -> PrettyTime.of(locale).print(
            hours,
            ClockUnit.HOURS, TextWidth.WIDE
        )

        minutes > 0 -> PrettyTime.of(locale).print(
            minutes,
            ClockUnit.MINUTES, TextWidth.WIDE
        )

        else -> PrettyTime.of(locale).print(
            seconds,
            ClockUnit.SECONDS, TextWidth.WIDE
        )
    }
    return intervalFormat.filter { it.isLetterOrDigit() || it.isWhitespace() }
}

fun formatMinutesClock(minutes: Long): String {
    // For example, 135 minutes gives 2 hours and 15 minutes, which formats as "02:15". A field
    // widens past two digits at 100 hours.
    val hours = TimeUnit.MINUTES.toHours(minutes)
    val remainMinutes = minutes - TimeUnit.HOURS.toMinutes(hours)
    return String.format("%02d:%02d", hours, remainMinutes)
}

/**
 * The count is in whole minutes, so a 59-second span formats as "00:00".
 */
fun formatElapsedClock(startTime: ZonedDateTime, endTime: ZonedDateTime): String {
    return formatMinutesClock(ChronoUnit.MINUTES.between(startTime, endTime))
}
