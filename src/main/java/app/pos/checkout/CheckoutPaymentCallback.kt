package app.pos.checkout

/** Answers a cart's payment processing to [presenter] (it reloads the cart). */
class CheckoutPaymentCallback(private val presenter: PosCheckoutPresenter) : com.mindbodyonline.connect.utils.POSPaymentUtils.PaymentCallback {
    override fun onResult(success: Boolean) = PosCheckoutPresenter.relayPaymentRefresh(presenter, success)
}
