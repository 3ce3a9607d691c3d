package com.weldaza.fma.util

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/**
 * The payment methods the member chose for the cart and the amount each pays (a split payment when several pay). One card at a
 * time is chosen; once the cart's [total] is known the card pays what account credit and gift cards leave of it.
 */
class PaymentSelection {
    private val selected = mutableListOf<PaymentMethod>()
    private val payments = linkedMapOf<PaymentMethod, BigDecimal>()
    var isGiftCardDisabled: Boolean = false

    /** The cart's total the payments split (null: not known yet). */
    var total: BigDecimal? = null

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

    /** Chooses [method] without an amount yet; a card replaces the card chosen before and pays what the balances leave. */
    fun addPaymentMethod(method: PaymentMethod) {
        if (method.isCreditCard) selected.filter { it.isCreditCard && it != method }.forEach { payments.remove(it); selected.remove(it) }
        if (method !in selected) selected.add(method)
        if (method.isCreditCard) letCardPayTheRest()
    }

    /** Lets [method] pay [amount] (a card replaces the card chosen before); zero or no amount takes it off. */
    fun applyPayment(method: PaymentMethod, amount: BigDecimal?) {
        if (amount == null || amount.signum() <= 0) {
            payments.remove(method)
            selected.remove(method)
        } else {
            payments[method] = amount
            addPaymentMethod(method)
        }
        letCardPayTheRest()
    }

    /** The chosen card pays what the other payments leave of the total (nothing when they cover it). */
    private fun letCardPayTheRest() {
        val total = total ?: return
        val card = selected.firstOrNull { it.isCreditCard } ?: return
        val rest = payments.filterKeys { !it.isCreditCard }.values.fold(total, BigDecimal::subtract)
        if (rest.signum() > 0) payments[card] = rest else payments.remove(card)
    }

    /** What the payments chosen pay in all. */
    fun getAppliedTotal(): BigDecimal = payments.values.fold(BigDecimal.ZERO, BigDecimal::add)

    fun removePaymentMethod(method: PaymentMethod) = applyPayment(method, null)

    fun getSelectedMethods(): List<PaymentMethod> = selected.toList()

    fun getSelectedCards(): List<PaymentMethod> = selected.filter { it.isCreditCard }

    fun getSelectedPaymentMethods(): List<PaymentMethod> = getSelectedMethods()

    fun getSelectedPaymentMethodsByType(type: String): List<PaymentMethod> = selected.filter { it.type == type }

    /** The payments chosen with their amounts, for summing by type. */
    fun getSelectedPaymentMethodsByType(): Map<PaymentMethod, BigDecimal> = getPayments()

    fun getAppliedAmount(method: PaymentMethod?): BigDecimal? = method?.let { payments[it] }
}
