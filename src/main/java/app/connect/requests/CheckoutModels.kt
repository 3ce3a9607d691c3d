package app.connect.requests

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What the checkout screen shows of a cart: the item's header, its name and count, payments, discount and totals (formatted). */
object CheckoutModels {
    data class ItemHeader(val locationName: String?, val itemName: String?, val staffName: String?, val dateTime: String?)

    data class PaymentItemUi(val id: String = "", @DrawableRes val iconRes: Int = 0, val label: String = "", val enabled: Boolean = false)

    data class CartItemInfo(val name: String = "", val count: Int? = null)

    data class DiscountInfo(val id: String? = null, val promoCode: String? = null, val amount: String? = null, val removable: Boolean = false)

    data class CartTotals(
        val total: String = "",
        val subtotal: String? = null,
        val discount: String? = null,
        val tax: String? = null,
        val accountPayment: String? = null,
        val giftCardPayment: String? = null,
        @StringRes val savingsResource: Int? = null,
        val taxIncluded: Boolean = false,
    )
}
