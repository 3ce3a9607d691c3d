package timeformat

import com.weldaza.fma.core.data.remote.model.ConnectDateFormats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date-times as the business API writes them. */
object DateFormats {
    /** ISO local date-times ("2026-12-11T18:00:00"). */
    val ISO_DATETIME_FORMAT = IsoDateTimeFormat

    object IsoDateTimeFormat {
        fun parse(text: String): Date = SimpleDateFormat(ConnectDateFormats.ISO_DATETIME_FORMAT, Locale.US).parse(text)!!

        /** Null for a missing date. */
        @JvmName("parseOrNull")
        fun parse(text: String?): Date? = text?.let { parse(it) }
    }
}
