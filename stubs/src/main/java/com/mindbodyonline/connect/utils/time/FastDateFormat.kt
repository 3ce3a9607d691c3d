// Stands in for com.mindbodyonline.connect.utils.time.FastDateFormat (the maker's Connect utilities): a date format
// that can be shared, made from a java.text style or a pattern.
package com.mindbodyonline.connect.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FastDateFormat private constructor(private val make: () -> DateFormat) {

    fun format(date: Date?): String = date?.let { make().format(it) }.orEmpty()

    companion object {
        @JvmStatic
        fun getDateInstance(style: Int): FastDateFormat = FastDateFormat { DateFormat.getDateInstance(style, Locale.getDefault()) }

        @JvmStatic
        fun getInstance(pattern: String, locale: Locale): FastDateFormat = FastDateFormat { SimpleDateFormat(pattern, locale) }
    }
}
