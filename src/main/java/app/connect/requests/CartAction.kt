/*
 * Sealed request type whose one case names a site and optional user.
 */
package app.connect.requests

sealed class CartAction {
    data class CartRequest(
        val siteId: Int,
        val userId: String?,
    ) : CartAction()
}
