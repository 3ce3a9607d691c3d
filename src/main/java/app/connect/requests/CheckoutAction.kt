/*
 * Sealed checkout request for a site and optional user, carrying a deeplink URI string.
 */
package app.connect.requests

sealed class CheckoutAction {
    data class CheckoutRequest(
        val siteId: Int,
        val userId: String?,
        val deeplinkUri: String,
    ) : CheckoutAction()
}
