/*
 * Builds a marker frame named after CoroutineBoundary that points at this method's own source
 * line.
 */
package app.debug

class CoroutineStackTraceProvider {

    fun currentStackTraceElement() = CoroutineStackTraces.createStackTraceElement(Exception(), CoroutineBoundary::class.java.simpleName)
}
