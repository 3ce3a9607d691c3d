package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.weldaza.gethotyoga.R

/** The custom tab in the brand's colour. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder =
    setToolbarColor(ContextCompat.getColor(context, R.color.primary_brand))
