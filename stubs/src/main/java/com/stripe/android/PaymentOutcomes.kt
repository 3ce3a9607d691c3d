// Part of the Stripe stand-in (no Stripe SDK class): what the stand-in's payment screens answer. Nothing is paid unless a test's own
// call sets an outcome: Google Pay is not available and declines, the payment sheet declines, web payments stay unpaid.
package com.stripe.android

object PaymentOutcomes {
    /** Whether Google Pay answers ready on this device. */
    @JvmStatic
    var googlePayReady: Boolean = false

    /** Whether the next Google Pay or payment-sheet payment is authorised (otherwise it is declined). */
    @JvmStatic
    var approveNextPayment: Boolean = false

    /** The status Stripe answers for a web payment's (PayNow, WeChat Pay) payment intent: unpaid unless a test sets another. */
    @JvmStatic
    var webPaymentStatus: String = "requires_payment_method"

    /** Back to declining everything. */
    @JvmStatic
    fun reset() {
        googlePayReady = false
        approveNextPayment = false
        webPaymentStatus = "requires_payment_method"
    }

    /** Takes the outcome of one payment: true once after [approveNextPayment] was set. */
    internal fun takeApproval(): Boolean = approveNextPayment.also { approveNextPayment = false }
}
