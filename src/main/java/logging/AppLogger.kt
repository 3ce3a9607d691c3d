package logging

import android.util.Log

/** Short debug-log helper over [android.util.Log]: `AppLogger.log(message)`, `AppLogger.log(tag, message)`, `AppLogger.d(tag, message)`. */
object AppLogger {

    /**
     * Tag for the one-argument log, so all its lines can be filtered together in logcat.
     */
    private const val DEFAULT_TAG = "FMA"

    @JvmStatic
    fun log(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
