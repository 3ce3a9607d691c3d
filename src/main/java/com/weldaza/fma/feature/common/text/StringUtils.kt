package com.weldaza.fma.feature.common.text

import java.time.LocalDateTime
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
}
