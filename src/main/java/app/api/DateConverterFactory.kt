/*
 * Supplies Retrofit with a converter that turns Date parameters into strings in the pattern
 * yyyy-MM-dd'T'HH:mm:ss, with no milliseconds or zone offset. Each thread keeps its own
 * SimpleDateFormat in a ThreadLocal, because SimpleDateFormat is not thread-safe. All parameters
 * share one converter instance. The output uses the device's default time zone.
 */
package app.api

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Converter
import retrofit2.Retrofit

class DateConverterFactory internal constructor() : Converter.Factory() {

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit):
        Converter<*, String>? {
        // This is a reference check against Date itself, so a subclass such as java.sql.Timestamp
        // gets null. Retrofit then moves on to the next factory, or falls back to toString.
        return if (type === Date::class.java) DateToStringConverter.getInstance() else null
    }

    companion object Provider {
        fun create(): DateConverterFactory = DateConverterFactory()
    }

    private class DateToStringConverter : Converter<Date, String> {
        override fun convert(date: Date): String {
            return threadLocalFormat.get().format(date)
        }

        companion object {
            // Will create one instance of the DateFormat per thread
            private val threadLocalFormat = object : ThreadLocal<DateFormat>() {
                override fun initialValue(): DateFormat {
                    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                }
            }
            /**
             * A single shared instance is enough because the converter's only state is the
             * per-thread format.
             */
            private val instance = DateToStringConverter()

            fun getInstance(): DateToStringConverter {
                return instance
            }
        }
    }
}
