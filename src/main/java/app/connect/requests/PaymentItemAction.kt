package app.connect.requests

sealed class PaymentItemAction {
    data class ConnectRemovePaymentMethod(
        val siteId: Int,
        val userId: String?,
        val paymentItemId: String,
    ) : PaymentItemAction()
}
