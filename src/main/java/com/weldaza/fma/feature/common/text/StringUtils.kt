package com.weldaza.fma.feature.common.text

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/** Parsing of texts sent by the servers. */
object StringUtils {
    /** [text] read with [pattern]; null when it does not match. */
    fun parseLocalDateTime(text: String, pattern: String): LocalDateTime? = try {
        LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.US))
    } catch (e: DateTimeParseException) {
        null
    }

    /** [dateTimeInString] read as a date with [formatter]; null when it does not match. */
    fun parseLocalDate(dateTimeInString: String, formatter: DateTimeFormatter): LocalDate? = try {
        LocalDate.parse(dateTimeInString, formatter)
    } catch (e: DateTimeParseException) {
        null
    }

    /** [dateTimeInString] read with [formatter] as a time in zone [locationZoneId] (the device's when null); null when it does not match. */
    fun parseZonedDateTime(dateTimeInString: String, formatter: DateTimeFormatter, locationZoneId: String?): ZonedDateTime? = try {
        LocalDateTime.parse(dateTimeInString, formatter).atZone(locationZoneId?.let(ZoneId::of) ?: ZoneId.systemDefault())
    } catch (e: DateTimeParseException) {
        null
    }
}
