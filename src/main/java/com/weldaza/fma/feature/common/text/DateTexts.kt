package com.weldaza.fma.feature.common.text

import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** This text as a date in [formatter]'s form; null when it is not one. */
fun String.toLocalDate(formatter: DateTimeFormatter): LocalDate? =
    try { LocalDate.parse(this, formatter) } catch (_: DateTimeException) { null }

/** This text as a date in [formatter]'s form, else in [fallback]'s; null when it is neither. */
fun String.toLocalDate(formatter: DateTimeFormatter, fallback: DateTimeFormatter): LocalDate? = toLocalDate(formatter) ?: toLocalDate(fallback)

/** This text as a date in [formatter]'s form read in zone [zoneId]; null when it is not one. */
fun String.toLocalDate(formatter: DateTimeFormatter, zoneId: ZoneId): LocalDate? = toLocalDate(formatter.withZone(zoneId))

/** This text as a local date-time in [formatter]'s form, placed in zone [zoneId] (the device's when absent); null when it is not one. */
fun String.toZonedDateTime(formatter: DateTimeFormatter, zoneId: String?): ZonedDateTime? =
    try {
        LocalDateTime.parse(this, formatter).atZone(zoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault())
    } catch (_: DateTimeException) { null }
