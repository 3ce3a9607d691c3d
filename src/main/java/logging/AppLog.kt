/*
 * Sends debug and error messages to android.util.Log. Calls on the object itself go through one
 * shared Tagged with the fixed default tag, while tag() builds a new Tagged with the caller's tag
 * on every call.
 */
package logging

import android.util.Log

/** The app's logging façade over [android.util.Log]: `AppLog.debug(...)`, `AppLog.tag("Tag").debug(...)`. */
object AppLog {

    private const val DEFAULT_TAG = "FMA"

    class Tagged internal constructor(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun error(throwable: Throwable, message: String) {
            Log.e(tag, message, throwable)
        }
    }

    private val defaultTagged = Tagged(DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun debug(message: String) = defaultTagged.debug(message)

    @JvmStatic
    fun error(throwable: Throwable, message: String) = defaultTagged.error(throwable, message)
}
