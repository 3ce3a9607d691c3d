package tracking

/** Makes an analytics event/action name constant; names are plain strings. */
object EventNameWrapper {
    operator fun invoke(value: String): String = value
}
