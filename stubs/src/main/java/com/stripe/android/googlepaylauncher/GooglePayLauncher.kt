// Stands in for com.stripe.android.googlepaylauncher.GooglePayLauncher (Stripe's Android SDK): Google Pay for a payment intent.
// Ready and the payment's outcome come from PaymentOutcomes (not ready, declined unless a test sets them).
package com.stripe.android.googlepaylauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentOutcomes

class GooglePayLauncher(
    activity: ComponentActivity,
    val config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback,
) {
    private val handler = Handler(Looper.getMainLooper())

    init {
        handler.post { readyCallback.onReady(PaymentOutcomes.googlePayReady) }
    }

    fun presentForPaymentIntent(clientSecret: String) {
        // No Google Pay sheet is shown here, so Result.Canceled never occurs, whereas the real
        // launcher reports it when the user backs out.
        val result = when {
            !PaymentOutcomes.googlePayReady -> Result.Failed(IllegalStateException("Google Pay is not available"))
            PaymentOutcomes.takeApproval() -> Result.Completed
            else -> Result.Failed(IllegalStateException("The payment was declined"))
        }
        handler.post { resultCallback.onResult(result) }
    }

    data class Config(val environment: GooglePayEnvironment, val merchantCountryCode: String, val merchantName: String)

    enum class GooglePayEnvironment { Production, Test }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    sealed class Result {
        object Completed : Result()
        object Canceled : Result()
        data class Failed(val error: Throwable) : Result()
    }
}
