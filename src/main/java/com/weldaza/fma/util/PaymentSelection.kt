package com.weldaza.fma.util

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/** The payment methods the member chose for the cart and the amount each pays (a split payment when several pay). */
class PaymentSelection {
    private val selected = mutableListOf<PaymentMethod>()
    private val payments = linkedMapOf<PaymentMethod, BigDecimal>()
    var isGiftCardDisabled: Boolean = false

    /** Forgets the methods shown as chosen; the amounts already set to pay stay (the checkout pays them). */
    fun clear() {
        selected.retainAll(payments.keys)
    }

    /** Forgets every chosen method and amount. */
    fun reset() {
        selected.clear()
        payments.clear()
    }

    fun isEmpty(): Boolean = payments.isEmpty() && selected.isEmpty()

    /** Every method that pays an amount, with the amount. */
    fun getPayments(): Map<PaymentMethod, BigDecimal> = LinkedHashMap(payments)

    fun getAppliedPayments(): List<PaymentMethod> = payments.keys.toList()

    /** Chooses [method] without an amount yet. */
    fun addPaymentMethod(method: PaymentMethod) {
        if (method !in selected) selected.add(method)
    }

    /** Lets [method] pay [amount]; zero or no amount takes it off. */
    fun applyPayment(method: PaymentMethod, amount: BigDecimal?) {
        if (amount == null || amount.signum() <= 0) {
            payments.remove(method)
            selected.remove(method)
        } else {
            payments[method] = amount
            addPaymentMethod(method)
        }
    }

    fun removePaymentMethod(method: PaymentMethod) = applyPayment(method, null)

    fun getSelectedMethods(): List<PaymentMethod> = selected.toList()

    fun getSelectedCards(): List<PaymentMethod> = selected.filter { it.isCreditCard }

    fun getSelectedPaymentMethods(): List<PaymentMethod> = getSelectedMethods()

    fun getSelectedPaymentMethodsByType(type: String): List<PaymentMethod> = selected.filter { it.type == type }

    fun getAppliedAmount(method: PaymentMethod?): BigDecimal? = method?.let { payments[it] }
}
