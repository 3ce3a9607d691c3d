/*
 * Forwards Timber-style calls to android.util.Log at the debug, info, warn and error levels.
 * Top-level calls go through one default Tree with the fixed tag, and tag() builds a new Tree on
 * each call, so a tag never carries over to later calls. Each Tree method formats its message
 * first, then logs it under its own tag.
 */
package logging

import android.util.Log

/**
 * The app's Timber-style logging façade over [android.util.Log]: `Timber.d(...)`, `Timber.e(t, ...)`,
 * `Timber.tag("Tag").d(...)`. Messages with arguments are formatted with [String.format].
 */
object Timber {

    private const val DEFAULT_TAG = "FMA"

    class Tree internal constructor(private val tag: String) {
        fun d(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun i(message: String, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun w(message: String, vararg args: Any?) {
            Log.w(tag, format(message, args))
        }

        fun e(message: String, vararg args: Any?) {
            Log.e(tag, format(message, args))
        }

        fun e(throwable: Throwable?, message: String, vararg args: Any?) {
            Log.e(tag, format(message, args), throwable)
        }

        fun e(throwable: Throwable) {
            Log.e(tag, throwable.message, throwable)
        }
    }

    private val defaultTree = Tree(DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String): Tree = Tree(tag)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = defaultTree.d(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = defaultTree.i(message, *args)

    @JvmStatic
    fun w(message: String, vararg args: Any?) = defaultTree.w(message, *args)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = defaultTree.e(message, *args)

    @JvmStatic
    fun e(throwable: Throwable?, message: String, vararg args: Any?) = defaultTree.e(throwable, message, *args)

    @JvmStatic
    fun e(throwable: Throwable) = defaultTree.e(throwable)

    /**
     * Formats only when there are arguments, so a message with a literal percent sign and no
     * arguments is logged as written; with arguments, "%d items" and 3 give "3 items".
     */
    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)
}
