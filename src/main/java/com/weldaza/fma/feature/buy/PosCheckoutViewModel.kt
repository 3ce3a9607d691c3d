package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.CartApi
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.weldaza.fma.Application
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.model.payment.StripeConfiguration
import com.weldaza.fma.util.POSCache
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import payment.CartPaymentHelper
import payment.PosSessionHolder

/**
 * The checkout's third-party payments (Google Pay, Stripe's payment sheet, web payments such as PayNow and WeChat Pay): opens
 * the Stripe payment intent for the cart and hands the screen the configuration to pay it with; also re-applies promotion codes
 * and forgets the member's cached passes after a purchase.
 */
class PosCheckoutViewModel : ViewModel() {

    /** The member's client record as the checkout knows it. */
    data class FetchedResult(val userId: Int?)

    internal val purgeSignalMutable = SingleLiveEvent<Unit>()
    private val stripeConfigs = MutableLiveData<StripeConfiguration>()

    fun getPurgeSignal(): LiveData<Unit> = purgeSignalMutable

    fun getStripeConfigs(): LiveData<StripeConfiguration> = stripeConfigs

    fun getFetchedResult(): FetchedResult =
        FetchedResult(Application.getInstance().getCredentialsManager().getClientId()?.toIntOrNull())

    fun createGooglePayConfig(context: Context): GooglePayLauncher.Config = GooglePayLauncher.Config(
        GooglePayLauncher.GooglePayEnvironment.Production,
        Application.getInstance().getCredentialsManager().getLocationSettings()?.locationCountryCode ?: "US",
        context.getString(R.string.bma_app_name),
    )

    /** The member chose the third-party method of [paymentMethodType]: it pays the whole total in place of the methods chosen before. */
    fun selectPaymentMethod(cache: POSCache, paymentMethodType: String) {
        val method = CartPaymentHelper.resolvePaymentMethod(paymentMethodType, cache)
        cache.selectedPaymentMethod = method
        cache.paymentSelection.reset()
        cache.paymentSelection.applyPayment(method, cache.cart?.totals?.total)
        PosSessionHolder.setCache(cache)
    }

    /** Opens a payment intent for the cart and pays it with [paymentMethodType]. */
    fun startThirdPartyPayment(activity: Activity, userId: String?, paymentMethodType: String, cart: Cart, userViewModel: UserViewModel) {
        val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
        viewModelScope.launch(
            block = PosCheckoutViewModelFetchStripeUIPaymentKeyClosure1x1(
                siteId, userId, POSPaymentUtils.isContractPurchase(cart), paymentMethodType, this, activity, userViewModel,
            ),
        )
    }

    internal fun postGooglePayConfig(context: Context, payment: StripeUIPayment) {
        stripeConfigs.value = StripeConfiguration.GooglePayConfiguration(payment.clientSecret.orEmpty())
    }

    internal fun postWebPayConfig(payment: StripeUIPayment) {
        stripeConfigs.value = StripeConfiguration.WebPayConfiguration(
            payment.redirectUrl ?: payment.clientSecret.orEmpty(), payment.publishableKey.orEmpty(), payment.paymentIntentId.orEmpty(),
        )
    }

    internal fun createPaymentSheetFor(
        context: Context, payment: StripeUIPayment, paymentMethodType: String, userViewModel: UserViewModel, isForContract: Boolean,
    ) {
        com.stripe.android.PaymentConfiguration.init(context, payment.publishableKey.orEmpty())
        stripeConfigs.value = StripeConfiguration.StripeGatewayConfiguration(
            payment.clientSecret.orEmpty(),
            PaymentSheet.Configuration(payment.merchantName ?: context.getString(R.string.bma_app_name), allowsDelayedPaymentMethods = isForContract),
        )
    }

    /** The member left the web payment: the payment intent is cancelled so nothing is charged. */
    fun cancelPaymentIntent(paymentIntentId: String) {
        val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
        CartApi.cancelStripePayment(siteId, paymentIntentId, {}, { purgeSignalMutable.call() })
    }

    /** After a purchase the member's passes are read again from the server. */
    fun purgeCachedPasses() {
        Application.getInstance().getSharedPreferences(PASSES_CACHE, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /** Takes the payments off the cart and applies its promotion codes again; answers whether that worked. */
    fun applyPromotionCodes(cart: Cart, userId: String?, callback: (Boolean) -> Unit) {
        val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
        val codes = cart.discounts.mapNotNull { it.catalogDiscountItem.properties["PromoCode"] }
        val steps = ArrayDeque<(() -> Unit) -> Unit>()
        cart.payments.forEach { item -> steps.addLast { next -> CartApi.removePaymentItem(siteId, userId, item.id, { next() }, { callback(false) }) } }
        cart.discounts.forEach { item -> steps.addLast { next -> CartApi.removeDiscount(siteId, userId, item.id, { next() }, { callback(false) }) } }
        codes.forEach { code -> steps.addLast { next -> CartApi.applyPromotion(siteId, userId, code, { next() }, Response.ErrorListener { callback(false) }) } }
        fun run() {
            val step = steps.removeFirstOrNull() ?: return callback(true)
            step { run() }
        }
        run()
    }

    private companion object {
        const val PASSES_CACHE = "BMA_passes_cache"
    }
}
