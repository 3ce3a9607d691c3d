package com.weldaza.fma.util

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import java.math.BigDecimal

/**
 * The cart's total as the payment screens split it: what each chosen method pays of [total]. Once a checkout session's
 * [selection] is bound to it, the snapshot reads and writes the amounts of that selection.
 */
class CartSnapshot(val total: BigDecimal) {
    private val payments = linkedMapOf<PaymentMethod, BigDecimal>()
    var selection: PaymentSelection? = null

    constructor(cart: Cart) : this(cart.totals.total ?: BigDecimal.ZERO) {
        cart.payments.forEach { payments[it.paymentMethod] = it.consumption.amount }
    }

    fun addPayment(method: PaymentMethod, amount: BigDecimal) {
        selection?.let { return it.applyPayment(method, amount) }
        if (method.isCreditCard) payments.keys.removeAll { it.isCreditCard }
        payments[method] = amount
    }

    fun removePayment(method: PaymentMethod) {
        selection?.let { return it.removePaymentMethod(method) }
        payments.remove(method)
    }

    /** What [method] pays, or null when it is not chosen. */
    fun getPaymentAmount(method: PaymentMethod): BigDecimal? = selection?.getAppliedAmount(method) ?: payments[method]

    fun getPayments(): Map<PaymentMethod, BigDecimal> = selection?.getPayments() ?: LinkedHashMap(payments)

    /** What is still to pay after the chosen methods. */
    fun getRemaining(): BigDecimal = getPayments().values.fold(total) { left, amount -> left.subtract(amount) }.max(BigDecimal.ZERO)
}
