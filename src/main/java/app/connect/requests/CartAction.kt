package app.connect.requests

sealed class CartAction {
    data class ConnectCartRequest(
        val siteId: Int,
        val userId: String?,
    ) : CartAction()
}
