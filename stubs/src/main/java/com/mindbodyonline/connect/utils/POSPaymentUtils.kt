// Stands in for com.mindbodyonline.connect.utils.POSPaymentUtils (the maker's Connect utilities): reading a cart's totals and
// payments, choosing payment methods, and putting the chosen payments on a cart through the app's sales API client.
package com.mindbodyonline.connect.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import api.CartApi
import com.android.volley.Response
import com.android.volley.ServerError
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.weldaza.fma.util.PaymentSelection
import com.weldaza.gethotyoga.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object POSPaymentUtils {

    /** Answers whether the payments were put on the cart (or, for a checkout, whether it can be checked out). */
    fun interface PaymentCallback {
        fun onResult(success: Boolean)
    }

    const val TYPE_CREDIT_CARD = "CreditCard"
    const val TYPE_ACCOUNT = "Account"
    const val TYPE_GIFT_CARD = "GiftCard"

    /** Checkout states of a cart (see [getCheckoutState]). */
    const val STATE_READY = 0
    const val STATE_PAYMENT_ERROR = 1
    const val STATE_CARD_NEEDED = 6
    const val STATE_THIRD_PARTY = 7

    @JvmStatic
    fun getCurrencyFormat(): NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

    @JvmStatic
    fun getCurrencyFormat(currencyCode: String?): NumberFormat = getCurrencyFormat().apply {
        currencyCode?.let { runCatching { currency = Currency.getInstance(it) } }
    }

    @JvmStatic
    fun getCartPackage(cart: Cart?): CartPackage? = cart?.packages?.firstOrNull()

    @JvmStatic
    fun getContractCartPackage(cart: Cart?): CartPackage? = cart?.packages?.firstOrNull { it.catalogPackage.isContract }

    @JvmStatic
    fun cartHasContract(cart: Cart?): Boolean = getContractCartPackage(cart) != null

    @JvmStatic
    fun isContractPurchase(cart: Cart?): Boolean = cartHasContract(cart)

    fun isPackagePurchase(cart: Cart?): Boolean = !cart?.packages.isNullOrEmpty()

    private fun total(cart: Cart?): BigDecimal = cart?.totals?.total ?: BigDecimal.ZERO

    private fun paid(cart: Cart): BigDecimal =
        cart.payments.filter { !it.paymentMethod.isAlternatePayment }.fold(BigDecimal.ZERO) { sum, item -> sum.add(item.consumption.amount) }

    /** Whether something is still to pay that no payment on the cart covers (a third-party payment covers it only once it is made). */
    @JvmStatic
    fun requiresPaymentMethod(cart: Cart?): Boolean = cart != null && total(cart).signum() > 0 && paid(cart) < total(cart)

    /**
     * 0 ready to check out (the payments cover the total), 1 a payment is not usable (an expired card), 6 a card is needed,
     * 7 a third-party method pays.
     */
    @JvmStatic
    fun getCheckoutState(cart: Cart?): Int {
        cart ?: return STATE_CARD_NEEDED
        if (cart.payments.any { it.paymentMethod.isAlternatePayment }) return STATE_THIRD_PARTY
        if (cart.payments.any { it.paymentMethod.isExpired }) return STATE_PAYMENT_ERROR
        return if (requiresPaymentMethod(cart)) STATE_CARD_NEEDED else STATE_READY
    }

    /** The message for a cart error the member can fix (an unknown promotion code), or 0. */
    @JvmStatic
    fun getCartErrorMessage(error: Exception?): Int {
        val response = (error as? ServerError)?.networkResponse ?: return 0
        val body = response.data?.toString(Charsets.UTF_8).orEmpty()
        return when {
            body.contains("InvalidPromoCode") -> R.string.error_invalid_promo_code
            body.contains("PromoCodeNotApplicable") -> R.string.promo_code_not_applicable
            else -> 0
        }
    }

    /** Explains "today's total" of a contract: what is paid today and what each autopay charges. */
    @JvmStatic
    fun getTodaysTotalMessage(cart: Cart?): String {
        val pack = getCartPackage(cart)
        val format = getCurrencyFormat()
        return com.weldaza.fma.Application.getInstance().getString(
            R.string.todays_total_message, format.format(total(cart)), format.format(pack?.pricing?.autopayPrice ?: BigDecimal.ZERO),
        )
    }

    /** The promotion-code discount on the cart. */
    @JvmStatic
    fun getPromoCodeDiscount(cart: Cart?): CartDiscountItem? =
        cart?.discounts?.firstOrNull { it.catalogDiscountItem.properties.containsKey("PromoCode") }

    @JvmStatic
    fun getDiscountItem(cart: Cart?): CartDiscountItem? = getPromoCodeDiscount(cart)

    /** What the cart's payments of [type] pay, or, with [exclude], what its payments of every other type pay. */
    @JvmStatic
    fun getAppliedTotal(cart: Cart?, type: String, exclude: Boolean): BigDecimal =
        cart?.payments.orEmpty().filter { (it.paymentMethod.type == type) != exclude }
            .fold(BigDecimal.ZERO) { sum, item -> sum.add(item.consumption.amount) }

    /** Whether any of a contract's items is paid (a one-time or autopay charge). */
    @JvmStatic
    fun hasPaymentItems(items: Array<com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem>?): Boolean = !items.isNullOrEmpty()

    @JvmStatic
    fun findAccountPayment(methods: Collection<PaymentMethod>?): PaymentMethod? = methods?.firstOrNull { it.type == TYPE_ACCOUNT }

    @JvmStatic
    fun findAccountCredit(methods: Collection<PaymentMethod>?): PaymentMethod? = findAccountPayment(methods)

    /** The member's method with [uniqueIdentifier] (in [currencyCode] when it has one). */
    @JvmStatic
    fun findPaymentMethod(currencyCode: String?, methods: Collection<PaymentMethod>?, uniqueIdentifier: String?): PaymentMethod? {
        uniqueIdentifier ?: return null
        return methods?.firstOrNull { it.uniqueIdentifier == uniqueIdentifier && (it.currency == null || currencyCode == null || it.currency == currencyCode) }
    }

    @JvmStatic
    fun filterPaymentMethods(methods: Collection<PaymentMethod>?, type: String): List<PaymentMethod> =
        methods.orEmpty().filter { it.type == type && !it.isExpired }

    @JvmStatic
    fun getGiftCardPayments(methods: Collection<PaymentMethod>?): List<PaymentMethod> = methods.orEmpty().filter { it.type == TYPE_GIFT_CARD }

    @JvmStatic
    fun getGiftCards(methods: Collection<PaymentMethod>?): List<PaymentMethod> = getGiftCardPayments(methods)

    @JvmStatic
    fun getTotalBalance(methods: Collection<PaymentMethod>?, type: String): BigDecimal =
        methods.orEmpty().filter { it.type == type }.fold(BigDecimal.ZERO) { sum, method -> sum.add(method.balance ?: BigDecimal.ZERO) }

    /** A gift card the member may spend in the app (not one kept for use at the studio only). */
    @JvmStatic
    fun isConsumerGiftCard(method: PaymentMethod?): Boolean = method != null && method.type == TYPE_GIFT_CARD && method.mode != "Business"

    @JvmStatic
    fun getCardType(method: PaymentMethod?): String = method?.cardType ?: "Unknown"

    @JvmStatic
    fun getCardIconResource(cardType: String?, context: Context): Int = R.drawable.ic_credit_card

    @JvmStatic
    fun getCardIcon(cardType: String?, context: Context): Drawable? = ContextCompat.getDrawable(context, getCardIconResource(cardType, context))

    /** 0 usable, 3 a card brand the site does not accept. */
    @JvmStatic
    fun getPaymentMethodState(configuration: PaymentConfiguration?, method: PaymentMethod): Int =
        if (method.isCreditCard && configuration != null && configuration.acceptedCards.isNotEmpty() &&
            configuration.acceptedCards.none { it.equals(method.cardType, ignoreCase = true) }
        ) 3 else 0

    /** Why the chosen payments cannot pay the cart. */
    @JvmStatic
    fun getPaymentErrorMessage(context: Context, selection: PaymentSelection): String =
        if (selection.getSelectedMethods().any { it.isExpired }) context.getString(R.string.error_expired_card)
        else context.getString(R.string.error_checkout_failed_message)

    /** The methods of [type], in a list the caller may sort. */
    @JvmStatic
    fun filterByType(methods: Collection<PaymentMethod>?, type: String): MutableList<PaymentMethod> = methods.orEmpty().filterTo(ArrayList()) { it.type == type }

    /** The methods of [type] that pay the cart's payment items. */
    @JvmStatic
    fun filterByType(items: Array<CartPaymentItem>?, type: String): MutableList<PaymentMethod> =
        items.orEmpty().map { it.paymentMethod }.filterTo(ArrayList()) { it.type == type }

    /** The member's usable methods of [type]: not expired, of a brand in [acceptedCards] (cards), in [currencyCode] when given. */
    @JvmStatic
    fun filterPaymentMethodsByType(acceptedCards: List<String>?, methods: Collection<PaymentMethod>?, type: String, currencyCode: String?): List<PaymentMethod> =
        filterPaymentMethods(methods, type).filter { method ->
            (!method.isCreditCard || acceptedCards.isNullOrEmpty() || acceptedCards.any { it.equals(method.cardType, ignoreCase = true) }) &&
                (currencyCode == null || method.currency == null || method.currency == currencyCode)
        }

    /** What the cart's payments of [type] pay, or, with [exclude], what its payments of every other type pay. */
    @JvmStatic
    fun getAmountForPaymentType(cart: Cart?, type: String, exclude: Boolean): BigDecimal = getAppliedTotal(cart, type, exclude)

    /** What the chosen [payments] of [type] pay, or, with [exclude], what those of every other type pay. */
    @JvmStatic
    fun sumAmountsForType(payments: Map<PaymentMethod, BigDecimal>?, type: String, exclude: Boolean): BigDecimal =
        payments.orEmpty().filterKeys { (it.type == type) != exclude }.values.fold(BigDecimal.ZERO, BigDecimal::add)

    /** What is left of the selection's total for a balance to pay after the other balances (account credit, gift cards). */
    private fun dueForBalance(selection: PaymentSelection, except: (PaymentMethod) -> Boolean): BigDecimal? {
        val total = selection.total ?: return null
        return selection.getPayments().filterKeys { !it.isCreditCard && !except(it) }.values.fold(total, BigDecimal::subtract)
    }

    /** Turns the account credit on (paying what it can of what is due) or off in the selection. */
    @JvmStatic
    fun updateAccountCreditSelection(methods: Collection<PaymentMethod>?, selection: PaymentSelection) {
        val account = findAccountPayment(methods) ?: return
        if (selection.getAppliedAmount(account) != null) return selection.removePaymentMethod(account)
        val balance = account.balance ?: BigDecimal.ZERO
        selection.applyPayment(account, dueForBalance(selection) { it.type == TYPE_ACCOUNT }?.min(balance) ?: balance)
    }

    /** Turns the gift cards on (each paying what it can of what is due) or off in the selection. */
    @JvmStatic
    fun updateGiftCardSelection(methods: Collection<PaymentMethod>?, selection: PaymentSelection) {
        val cards = getGiftCardPayments(methods)
        if (cards.any { selection.getAppliedAmount(it) != null }) return cards.forEach { selection.removePaymentMethod(it) }
        for (card in cards) {
            val balance = card.balance ?: BigDecimal.ZERO
            selection.applyPayment(card, dueForBalance(selection) { it.type == TYPE_GIFT_CARD && it == card }?.min(balance) ?: balance)
        }
    }

    /**
     * Checks a split: 0 good, 1 the payments do not cover the total, 4 a chosen card cannot pay (expired), 6 the contract still
     * needs the card its autopays are charged to.
     */
    @JvmStatic
    fun validateSplitPayment(selection: PaymentSelection, cartPackage: CartPackage?, cart: Cart?): Int {
        if (selection.getSelectedMethods().any { it.isExpired }) return 4
        if (selection.getAppliedTotal() < total(cart)) return 1
        val autopay = cartPackage?.pricing?.autopayPrice ?: BigDecimal.ZERO
        if (cartPackage != null && autopay.signum() > 0 && cartPackage.contractPaymentMethod == null) return 6
        return 0
    }

    /** Why the split cannot pay the cart (see [validateSplitPayment]). */
    @JvmStatic
    fun getSplitPaymentErrorMessage(context: Context, selection: PaymentSelection): String {
        selection.getSelectedMethods().firstOrNull { it.isExpired }?.let {
            return context.getString(R.string.split_payment_card_not_usable, context.getString(R.string.pos_card_format, it.cardLastFour))
        }
        val format = getCurrencyFormat()
        return context.getString(R.string.split_payment_not_covered, format.format(selection.getAppliedTotal()), format.format(selection.total ?: BigDecimal.ZERO))
    }

    /** The card among [methods] a contract's autopays can be charged to. */
    @JvmStatic
    fun getContractCard(acceptedCards: List<String>?, methods: Collection<PaymentMethod>?, currencyCode: String?): PaymentMethod? =
        filterPaymentMethodsByType(acceptedCards, methods, TYPE_CREDIT_CARD, currencyCode).firstOrNull()

    /** Usable methods first, then those not expired. */
    @JvmStatic
    fun getPaymentMethodComparator(configuration: PaymentConfiguration?): Comparator<PaymentMethod> =
        compareBy<PaymentMethod>({ getPaymentMethodState(configuration, it) != 0 }, { it.isExpired })

    /** The brand's icon, faded when [disabled]. */
    @JvmStatic
    fun getCardIcon(cardType: String?, context: Context, disabled: Boolean, large: Boolean): Drawable? =
        getCardIcon(cardType, context)?.mutate()?.also { if (disabled) it.alpha = 97 }

    /** Lets the account credit pay what it can of the selection's total due. */
    @JvmStatic
    fun applyAccountCredit(methods: Collection<PaymentMethod>?, selection: PaymentSelection) {
        val account = findAccountPayment(methods) ?: return
        if (selection.getAppliedAmount(account) != null) selection.removePaymentMethod(account)
        else selection.applyPayment(account, account.balance)
    }

    /** Lets the gift cards pay what they can. */
    @JvmStatic
    fun applyGiftCards(methods: Collection<PaymentMethod>?, selection: PaymentSelection) {
        val cards = getGiftCardPayments(methods)
        if (cards.any { selection.getAppliedAmount(it) != null }) cards.forEach { selection.removePaymentMethod(it) }
        else cards.forEach { selection.applyPayment(it, it.balance) }
    }

    /**
     * Puts [payments] on the cart in place of its account-credit and gift-card payments (each paying at most what is left of
     * the total, the cards' amounts as chosen), then answers whether the payments now cover the total, i.e. whether the
     * cart can be checked out.
     */
    @JvmStatic
    fun checkoutCart(cart: Cart, payments: Map<PaymentMethod, BigDecimal>, siteId: Int, callback: PaymentCallback) {
        processPayments(cart, payments, siteId) { ok ->
            if (!ok) callback.onResult(false)
            else CartApi.getCart(siteId, { updated -> callback.onResult(!requiresPaymentMethod(updated)) }, { callback.onResult(false) }, null)
        }
    }

    /** Replaces the cart's payments with [payments] (none given: the cart's stay); the callback answers whether all of them were taken. */
    @JvmStatic
    fun processPayments(cart: Cart, payments: Map<PaymentMethod, BigDecimal>, siteId: Int, callback: PaymentCallback) {
        val steps = ArrayDeque<(() -> Unit) -> Unit>()
        if (payments.isNotEmpty()) {
            for (item in cart.payments) {
                steps.addLast { next -> CartApi.removePaymentItem(siteId, null, item.id, { next() }, { callback.onResult(false) }) }
            }
        }
        var left = cart.totals.total ?: BigDecimal.ZERO
        for ((method, amount) in payments.entries.sortedBy { if (it.key.isCreditCard || it.key.isAlternatePayment) 1 else 0 }) {
            val pay = amount.min(left)
            if (pay.signum() <= 0 && !method.isAlternatePayment) continue
            left = left.subtract(pay)
            steps.addLast { next -> CartApi.addPaymentItem(siteId, null, method, pay, Response.Listener<CartPaymentItem?> { next() }, { callback.onResult(false) }) }
        }
        fun run() {
            val step = steps.removeFirstOrNull() ?: return callback.onResult(true)
            step { run() }
        }
        run()
    }

    /** Loads the site's payment configuration with the member's payment methods. */
    @JvmStatic
    fun loadPaymentConfiguration(siteId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) =
        CartApi.getPaymentConfiguration(siteId, listener, errorListener)
}
