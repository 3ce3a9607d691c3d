/*
 * Turns theme attributes into colors, fonts and tinted drawables, and builds a context whose
 * configuration uses the language saved in default shared preferences. The color and font helpers
 * both resolve through the context's current theme, and getFont turns any lookup failure into
 * null.
 */
package app.share

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager

import com.weldaza.gethotyoga.R

import android.os.LocaleList
import app.locale.toLocale
import logging.Timber
import java.util.Locale

@ColorInt
fun Context.resolveColorAttribute(@AttrRes colorAttribute: Int): Int {
    val resolvedAttr = TypedValue()
    theme.resolveAttribute(colorAttribute, resolvedAttr, true)
    return resolvedAttr.data
}

@FontRes
private fun Context.resolveFontAttribute(fontAttribute: Int): Int {
    val resolvedAttr = TypedValue()
    theme.resolveAttribute(fontAttribute, resolvedAttr, true)
    // A font attribute resolves to a resource reference, so its id is returned instead of data.
    return resolvedAttr.resourceId
}

fun Context.getFont(): Typeface? = try {
    ResourcesCompat.getFont(this, resolveFontAttribute(android.R.attr.fontFamily))
} catch (e: Exception) {
    null
}

/** Returns `null` if the drawable cannot be found. */
fun Context.tintDrawable(@ColorInt color: Int, @DrawableRes drawableId: Int) =
    AppCompatResources.getDrawable(this, drawableId)?.also {
        DrawableCompat.setTint(it, color)
    }

fun Context.withSavedLocale(): Context {
    val pref = PreferenceManager.getDefaultSharedPreferences(this)
    // With no saved language, the empty string default is passed on to toLocale.
    val locale =
        pref.getString(getString(R.string.preference_key_language), "")
    Timber.d("Language selected: %s", locale)
    val conf = Configuration()
    val savedLocale = locale.toLocale()
    // The process-wide default also changes, so Locale.getDefault matches the returned context.
    Locale.setDefault(savedLocale)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        conf.setLocales(LocaleList(savedLocale))
    } else {
        @Suppress("DEPRECATION")
        conf.locale = savedLocale
    }
    // Only the locale is set on the blank Configuration, so the new context keeps every other
    // setting of this one.
    return createConfigurationContext(conf)
}
