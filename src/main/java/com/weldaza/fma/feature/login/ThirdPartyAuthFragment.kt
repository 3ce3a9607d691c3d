/*
 * Shows a plain title and message while it sends the member to the identity server's OpenID
 * sign-in page in a branded custom tab. The provider comes from the fragment's arguments, and
 * IdentityUris turns it into the page to open.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.feature.authentication.domain.IdentityUris
import com.weldaza.gethotyoga.R
import customtabs.branded
import org.koin.android.ext.android.inject

/**
 * The OpenID sign-in destination (brand sign-in, create account, Apple, Google, Facebook): opens the identity
 * server's page for argument `provider` in a branded custom tab, where the member goes on.
 */
class ThirdPartyAuthFragment : Fragment() {
    private val identityUris: IdentityUris by inject()

    /**
     * Read from the arguments on every access. An absent provider falls back to LORRENOR_LOGIN.
     */
    private val provider: OpenIdProvider
        @Suppress("DEPRECATION")
        get() = requireArguments().getSerializable("provider") as OpenIdProvider? ?: OpenIdProvider.LORRENOR_LOGIN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // A "title" argument replaces the default sign-in title.
            addView(TextView(context).apply { text = arguments?.getString("title") ?: getString(R.string.sign_in_title) })
            addView(TextView(context).apply { setText(R.string.third_party_sign_in_message) })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab opens only on the first creation. After a recreation with saved state, such as a
        // rotation, a second sign-in page is not launched.
        if (savedInstanceState == null) {
            CustomTabsIntent.Builder().branded(requireContext()).build()
                .launchUrl(requireContext(), identityUris.openIdSignIn(provider))
        }
    }
}
