package formatting

import java.text.SimpleDateFormat
import java.util.Locale

/** Formats of the legacy appointment model's date-time texts. */
object DateFormats {
    /** An appointment's start as its model keeps it (local date-time, ISO without zone). */
    val startDateTime get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
}
