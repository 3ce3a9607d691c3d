package com.weldaza.fma.util

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import java.math.BigDecimal

/** The cart's total as the payment screens split it: what each chosen method pays of [total]. */
class CartSnapshot(val total: BigDecimal) {
    private val payments = linkedMapOf<PaymentMethod, BigDecimal>()

    constructor(cart: Cart) : this(cart.totals.total ?: BigDecimal.ZERO) {
        cart.payments.forEach { payments[it.paymentMethod] = it.consumption.amount }
    }

    fun addPayment(method: PaymentMethod, amount: BigDecimal) {
        payments[method] = amount
    }

    fun removePayment(method: PaymentMethod) {
        payments.remove(method)
    }

    fun getPaymentAmount(method: PaymentMethod): BigDecimal = payments[method] ?: BigDecimal.ZERO

    fun getPayments(): Map<PaymentMethod, BigDecimal> = LinkedHashMap(payments)

    /** What is still to pay after the chosen methods. */
    fun getRemaining(): BigDecimal = payments.values.fold(total) { left, amount -> left.subtract(amount) }.max(BigDecimal.ZERO)
}
