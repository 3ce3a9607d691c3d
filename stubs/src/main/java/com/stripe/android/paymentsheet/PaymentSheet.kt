// Stands in for com.stripe.android.paymentsheet.PaymentSheet (Stripe's Android SDK): Stripe's payment screen for a payment intent.
// Its outcome comes from PaymentOutcomes (declined unless a test approves the next payment).
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentOutcomes

class PaymentSheet(activity: ComponentActivity, private val callback: PaymentSheetResultCallback) {

    fun presentWithPaymentIntent(clientSecret: String, configuration: Configuration?) {
        val result = if (PaymentOutcomes.takeApproval()) PaymentSheetResult.Completed
        else PaymentSheetResult.Failed(IllegalStateException("The payment was declined"))
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    data class Configuration(val merchantDisplayName: String, val allowsDelayedPaymentMethods: Boolean = false)
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(result: PaymentSheetResult)
}
