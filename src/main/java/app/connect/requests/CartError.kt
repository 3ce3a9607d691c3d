/*
 * Lists the ways a cart or quick-book request fails: four fixed booking refusals as objects, plus
 * cases carrying a message, the unexpected state or the thrown exception.
 */
package app.connect.requests

/** Why a cart or quick-book request failed. */
sealed class CartError {
    object ClassFull : CartError()
    object SpotUnavailable : CartError()
    object NotBookable : CartError()
    object WaitlistUnavailable : CartError()
    data class InvalidState(val state: Any?) : CartError()
    data class InvalidArguments(val message: String) : CartError()
    data class NullResult(val message: String) : CartError()
    data class GenericError(val message: String) : CartError()
    data class ExceptionError(val exception: Throwable) : CartError()
}
