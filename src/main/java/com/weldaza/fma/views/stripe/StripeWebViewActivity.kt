package com.weldaza.fma.views.stripe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web payment (PayNow, WeChat Pay): shows the payment's page; when the page sends the member back to the app's return address
 * the screen ends with the payment's status (`extra_payment_status`) and its intent id (`payment_intent_id`). Leaving it cancels.
 */
class StripeWebViewActivity : Activity() {
    private lateinit var args: StripeWebViewArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = intent.getParcelableExtra(EXTRA_ARGS) ?: return finish()
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val status = url?.let { android.net.Uri.parse(it) }?.takeIf { it.scheme == RETURN_SCHEME }?.getQueryParameter("status")
                    ?: return false
                finishWith(if (status == "succeeded") PaymentStatus.Status.SUCCESS else PaymentStatus.Status.FAILED)
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(args.redirectUrl)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = finishWith(PaymentStatus.Status.CANCELED)

    private fun finishWith(status: PaymentStatus.Status) {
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
