package logging

/** Debug logging with a format string, as the SOAP request builder uses it: `DebugLog.d(format, args)`. */
object DebugLog {

    /**
     * The spread passes args to Timber as separate format arguments, not as one array argument.
     */
    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
}
