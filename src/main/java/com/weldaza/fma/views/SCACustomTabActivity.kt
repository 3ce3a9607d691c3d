package com.weldaza.fma.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent

/**
 * The bank's 3-D Secure page of a payment, opened in a custom tab; the screen ends when the member comes back to the app
 * (the checkout then checks the cart out again).
 */
class SCACustomTabActivity : Activity() {
    /**
     * Kept in the saved state, so a recreated screen does not open the tab again.
     */
    private var opened = false
    /**
     * Skips the first onResume after launching, which comes before the tab covers this screen.
     */
    private var launching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opened = savedInstanceState?.getBoolean(KEY_OPENED) ?: false
        if (!opened) {
            opened = true
            launching = true
            CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(intent.getStringExtra(EXTRA_URL)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Any later resume means the member came back from the tab; the screen ends without
        // setting a result.
        if (launching) launching = false else if (opened) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent delivered back to this screen ends it with RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_OPENED, opened)
    }

    companion object {
        private const val EXTRA_URL = "sca_url"
        private const val KEY_OPENED = "opened"

        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent = Intent(context, SCACustomTabActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
