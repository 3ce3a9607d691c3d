package app.connect.requests

sealed class CheckoutAction {
    data class ConnectCheckoutRequest(
        val siteId: Int,
        val userId: String?,
        val deeplinkUri: String,
    ) : CheckoutAction()
}
