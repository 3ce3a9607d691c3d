/*
 * Opens the privacy policy page in whatever app handles an ACTION_VIEW intent for a web URI.
 */
package com.weldaza.fma.feature.settings

import android.content.Intent
import android.net.Uri

class SettingsFragmentOnCreateViewClosure2x1x1x15x2(private val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        // Launched from the fragment, so the fragment must be attached when this runs.
        fragment.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://company.vendor.example/legal/privacy-policy"
                )
            )
        )
    }
}
