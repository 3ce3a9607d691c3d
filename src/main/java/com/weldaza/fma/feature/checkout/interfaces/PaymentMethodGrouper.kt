package com.weldaza.fma.feature.checkout.interfaces

import app.connect.requests.PaymentMethodKey
import java.math.BigDecimal

/**
 * Shares [remaining] out between payment methods: gift cards first, then account credit, each up to its balance, and
 * the first card (or third-party method) pays what is left. Methods left with nothing to pay are not listed.
 */
class PaymentMethodGrouper {

    fun group(paymentMethods: List<PaymentMethodKey>, remaining: BigDecimal): Map<PaymentMethodKey, BigDecimal> {
        val methods = paymentMethods.distinct().filterIsInstance<PaymentMethodKey.ConnectPaymentMethod>()
        val byBalance = methods.filter { it.type.type == "GiftCard" } + methods.filter { it.type.type == "Account" }
        val groups = LinkedHashMap<PaymentMethodKey, BigDecimal>()
        var left = remaining
        for (method in byBalance) {
            if (left.signum() <= 0) break
            val amount = (method.type.balance ?: BigDecimal.ZERO).min(left)
            if (amount.signum() > 0) {
                groups[method] = amount
                left -= amount
            }
        }
        val card = methods.firstOrNull { it.type.isCreditCard || it.type.isAlternatePayment }
        if (card != null && left.signum() > 0) groups[card] = left
        return groups
    }
}
