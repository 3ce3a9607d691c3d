/*
 * Wraps a payments-API cart payment item in a sealed checkout entry type.
 */
package app.checkout.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

sealed class CartPaymentEntry {
    data class ConnectPaymentItem(private val cartPaymentItem: CartPaymentItem): CartPaymentEntry(){
        val paymentItem get() = cartPaymentItem
    }
}
