package payment

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.weldaza.fma.util.POSCache

/** Which checkout payment paths are on, and small reads of a cart's payments. */
object CartPaymentHelper {

    /** Stripe's payment sheet pays third-party methods when the pay-now/pay-later (iDEAL) switch is on. */
    @JvmStatic
    fun isPaymentSheetEnabled(isIdealEnabled: Boolean?): Boolean = isIdealEnabled == true

    /** The checkout's disclaimer under the Pay button comes with the third-party methods. */
    @JvmStatic
    fun isDisclaimerEnabled(isIdealEnabled: Boolean?): Boolean = isIdealEnabled == true

    @JvmStatic
    fun isDeferredPaymentEnabled(isIdealEnabled: Boolean?): Boolean = isIdealEnabled == true

    /** A third-party method can pay a contract's autopays. */
    @JvmStatic
    fun isContractPaymentEnabled(): Boolean = true

    @JvmStatic
    fun cartHasDeferredPayment(cart: Cart?): Boolean = cart?.payments.orEmpty().any { it.paymentMethod.isAlternatePayment }

    /** A third-party payment method of [type] for the cart (the member keeps none of these stored). */
    @JvmStatic
    fun resolvePaymentMethod(type: String, cache: POSCache): PaymentMethod =
        cache.getPaymentMethods().firstOrNull { it.type == type } ?: PaymentMethod().also {
            it.type = type
            it.name = type
            it.currency = cache.getCurrencyCode()
        }

    @JvmStatic
    fun getPaymentItemsByType(cart: Cart?, type: String): List<CartPaymentItem> = cart?.payments.orEmpty().filter { it.paymentMethod.type == type }
}
