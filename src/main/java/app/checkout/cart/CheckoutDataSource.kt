/*
 * Defines how checkout screens get their display models: a header from the launch parameters and
 * context, payment rows from cart payment entries, and item, discount and totals sections from a
 * cart result.
 */
package app.checkout.cart

import android.content.Context

import app.connect.requests.CartResult
import app.connect.requests.CheckoutModels.CartItemInfo
import app.connect.requests.CheckoutModels.CartTotals
import app.connect.requests.CheckoutModels.DiscountInfo
import app.connect.requests.CheckoutModels.ItemHeader
import app.connect.requests.CheckoutModels.PaymentItemUi

import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.views.viewmodels.CheckoutParams

interface CheckoutDataSource {
    val serviceType: CartServiceType
    fun itemHeader(initialValues: CheckoutParams, context: Context): ItemHeader
    /**
     * Takes the sealed entry type so implementations can branch on each entry kind.
     */
    fun paymentItem(cartPaymentItem: CartPaymentEntry): PaymentItemUi
    fun cartItemInfo(response: CartResult): CartItemInfo
    fun discountInfo(response: CartResult): DiscountInfo
    fun totals(response: CartResult, taxIncluded: Boolean): CartTotals
}
