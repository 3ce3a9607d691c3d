package tracking

/** Makes an analytics screen id (the event's region); screen ids are plain strings. */
object ScreenIdWrapper {
    operator fun invoke(value: String): String = value

    fun wrap(value: String): String = value
}
