/*
 * Sealed request to remove one payment item, identified by its string id.
 */
package app.connect.requests

sealed class PaymentItemAction {
    data class RemovePaymentMethod(
        val siteId: Int,
        val userId: String?,
        val paymentItemId: String,
    ) : PaymentItemAction()
}
