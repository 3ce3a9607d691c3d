/*
 * Holds one optional close handler that receives a T. It defaults to null, so callers must invoke
 * it with a safe call.
 */
package app.qualifier

internal data class Callbacks<T>(
  val onClose: ((T) -> Unit)? = null
)
