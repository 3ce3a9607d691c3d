// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.Cart (the maker's sales SDK): the member's point-of-sale cart
// with its items, packages, discounts, payments, totals and state, as the sales API answers it.
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import java.math.BigDecimal

class Cart {
    var id: String? = null
    var state: CartState? = null
    var totals: CartTotals = CartTotals()
    var items: Array<CartItem> = emptyArray()
    var packages: Array<CartPackage> = emptyArray()
    var discounts: Array<CartDiscountItem> = emptyArray()
    var payments: Array<CartPaymentItem> = emptyArray()
    var paymentProcessingFailures: Map<String, PaymentProcessingFailure>? = null
    /** The studio location the cart sells at. */
    var location: CartLocation? = null

    /** The cart's total (what checkout charges). */
    val cartTotal: BigDecimal?
        get() = totals.total

    fun hasPaymentItems(): Boolean = payments.isNotEmpty()

    /** Whether the payments on the cart cover its total. */
    fun hasSufficientPayment(): Boolean =
        payments.fold(BigDecimal.ZERO) { sum, item -> sum.add(item.consumption.amount) } >= (totals.total ?: BigDecimal.ZERO)

    /** What the gift cards on the cart pay of it. */
    val totalAppliedGiftCardBalance: BigDecimal
        get() = payments.filter { it.paymentMethod.type == "GiftCard" }.fold(BigDecimal.ZERO) { sum, item -> sum.add(item.consumption.amount) }
}
