package payment

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.weldaza.fma.Application
import com.weldaza.fma.util.POSCache

/** The checkout session's third-party payment state and the payments it puts on a cart. */
object PosSessionHolder {
    private var cache: POSCache? = null

    fun setCache(cache: POSCache?) {
        this.cache = cache
    }

    /** Whether a third-party method (Google Pay, iDEAL, PayNow, WeChat Pay) is the chosen one. */
    fun isAlternativePaymentSelected(cache: POSCache): Boolean = cache.selectedPaymentMethod?.isAlternatePayment == true

    /** Whether the member can pay with a third-party method here. */
    fun hasAlternativePaymentMethods(cache: POSCache): Boolean = cache.getPaymentMethods().any { it.isAlternatePayment }

    /** A cart with nothing to pay keeps no payments: takes them off, then answers whether that worked. */
    fun checkoutFreeCart(cart: Cart, callback: POSPaymentUtils.PaymentCallback) {
        val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
        POSPaymentUtils.processPayments(Cart().apply { payments = cart.payments }, mapOf(PaymentMethod() to java.math.BigDecimal.ZERO), siteId, callback)
    }

    /** Puts the third-party [method] on the cart for its whole total. */
    fun processAlternatePayment(cart: Cart, method: PaymentMethod, siteId: Int, callback: POSPaymentUtils.PaymentCallback) {
        POSPaymentUtils.processPayments(cart, mapOf(method to (cart.totals.total ?: java.math.BigDecimal.ZERO)), siteId, callback)
    }
}
