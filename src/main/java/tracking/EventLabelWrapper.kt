package tracking

/** Makes an analytics label constant; labels are plain strings. */
object EventLabelWrapper {
    operator fun invoke(value: String): String = value
}
