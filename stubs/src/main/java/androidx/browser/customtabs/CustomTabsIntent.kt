// Stands in for androidx.browser.customtabs.CustomTabsIntent: opens a URL with an ACTION_VIEW intent (no custom tab service here).
package androidx.browser.customtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsIntent private constructor(@JvmField val intent: Intent) {

    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        // Adds the new-task flag for a non-activity context, which the AndroidX launchUrl leaves
        // to the caller.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class Builder {
        private val intent = Intent(Intent.ACTION_VIEW)

        fun setToolbarColor(color: Int): Builder {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color)
            return this
        }

        fun build(): CustomTabsIntent = CustomTabsIntent(intent)
    }

    companion object {
        const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
    }
}
