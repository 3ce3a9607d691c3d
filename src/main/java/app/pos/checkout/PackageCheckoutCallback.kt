package app.pos.checkout

/** Answers the payment processing of a cart with a package to [presenter] (it reloads the cart). */
class PackageCheckoutCallback(private val presenter: PosCheckoutPresenter) : com.mindbodyonline.connect.utils.POSPaymentUtils.PaymentCallback {
    override fun onResult(success: Boolean) = PosCheckoutPresenter.relayCartRefresh(presenter, success)
}
