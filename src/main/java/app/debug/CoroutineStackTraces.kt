/*
 * Builds synthetic stack frames whose class is "_COROUTINE." plus a given name and whose method is
 * "_". For example, "CoroutineBoundary" gives "_COROUTINE.CoroutineBoundary".
 */
package app.debug

object CoroutineStackTraces {

    private val COROUTINE_TAG = "_COROUTINE"

    fun createStackTraceElement(
        throwable: Throwable,
        name: String,
    ): StackTraceElement {
        return buildStackTraceElement(throwable, name)
    }

    private fun buildStackTraceElement(
        throwable: Throwable,
        name: String,
    ): StackTraceElement {
        // Requires at least one frame; an empty stack trace throws ArrayIndexOutOfBoundsException.
        val element = throwable.stackTrace[0]
        val fileName = element.fileName
        val lineNum = element.lineNumber
        return StackTraceElement("$COROUTINE_TAG.$name", "_", fileName, lineNum)
    }
}
