package com.weldaza.fma.views.stripe

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.stripe.android.Stripe
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A web payment (PayNow, WeChat Pay): shows the payment's page while [PaymentPollingViewModel] polls the payment intent's
 * status with Stripe. The screen ends with the payment's status (`extra_payment_status`) and its intent id
 * (`payment_intent_id`) when the polling sees it paid or gives up, or when the page sends the member back to the app's
 * return address with Stripe's `redirect_status`. Leaving it cancels.
 */
class StripeWebViewActivity : BmaAppCompatActivity() {
    private lateinit var args: StripeWebViewArgs
    private val viewModel: PaymentPollingViewModel by viewModel()
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = intent.getParcelableExtra(EXTRA_ARGS) ?: return finish()
        // The checkout hands over the payment intent's id; Stripe reads the intent's status by it.
        viewModel.initialize(
            Stripe(this, args.publishableKey),
            BookClassItemModel(args.paymentIntentId, args.paymentMethodName, args.paymentIntentId, args.isContractPurchase),
        )
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val returned = url?.let { Uri.parse(it) }?.takeIf { it.scheme == RETURN_SCHEME } ?: return false
                viewModel.onPaymentProcessed(returned.getQueryParameter("redirect_status").orEmpty())
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(args.redirectUrl)

        lifecycleScope.launch {
            viewModel.paymentStatus.collect { status -> status?.let { finishWith(it.status) } }
        }
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is PaymentPollingViewModel.PollingState.Success -> finishWith(PaymentStatus.Status.SUCCESS)
                    PaymentPollingViewModel.PollingState.Timeout -> finishWith(PaymentStatus.Status.TIMED_OUT)
                    else -> Unit
                }
            }
        }
        viewModel.startPolling()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = finishWith(PaymentStatus.Status.CANCELED)

    override fun onDestroy() {
        if (::args.isInitialized) viewModel.stopPolling()
        super.onDestroy()
    }

    private fun finishWith(status: PaymentStatus.Status) {
        if (finished) return
        finished = true
        viewModel.stopPolling()
        setResult(
            if (status == PaymentStatus.Status.SUCCESS) RESULT_OK else RESULT_CANCELED,
            Intent().putExtra("extra_payment_status", PaymentStatus(status)).putExtra("payment_intent_id", args.paymentIntentId),
        )
        finish()
    }

    companion object {
        private const val EXTRA_ARGS = "stripe_web_view_args"
        private const val RETURN_SCHEME = "bma18513"

        fun createIntent(context: Context, args: StripeWebViewArgs): Intent =
            Intent(context, StripeWebViewActivity::class.java).putExtra(EXTRA_ARGS, args)
    }
}
