package app.time.format

/** Date and time patterns of the app's servers and screens. */
object DateFormats {
    /** Date plus time of day of the business API's class answers, e.g. "2026-12-11 18:00:00". */
    fun dateTimePattern(): String = "yyyy-MM-dd HH:mm:ss"
}
