/*
 * Opens the brand's web page with an ACTION_VIEW intent.
 */
package com.weldaza.fma.feature.settings

import android.content.Intent
import android.net.Uri
import java.util.Locale

class SettingsFragmentOnCreateViewClosure2x1x1x15x3(private val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        val brandName = fragment.settingsViewModel.getBrandName()
        // A non-empty brand name is parsed as the whole URL, so it must already be a complete URI.
        // Otherwise the brand id is placed into the template: an id of 1234 ends the URL with
        // studioid=1234.
        val url = if (brandName.isNullOrEmpty()) {
            // Locale.US keeps the formatting the same on every device.
            String.format(
                Locale.US,
                "https://clients.vendor.example/ws.asp?studioid=%1\$s",
                fragment.settingsViewModel.getBrandId()
            )
        } else {
            brandName
        }

        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
