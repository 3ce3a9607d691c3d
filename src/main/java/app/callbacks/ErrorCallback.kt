/*
 * Listener that receives an exception through onError and a separate completion signal.
 */
package app.callbacks

interface ErrorCallback {
    fun onError(exception: Exception)
    fun onComplete()
}
