package share

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.share.resolveColorAttribute as resolveThemeColor
import app.share.tintDrawable as tintThemeDrawable

/** The colour theme attribute [colorAttribute] of [context]'s theme resolves to. */
@ColorInt
fun resolveColorAttribute(context: Context, @AttrRes colorAttribute: Int): Int = context.resolveThemeColor(colorAttribute)

/** Drawable [drawableId] tinted with [color]; null when it cannot be found. */
fun tintDrawable(context: Context, @ColorInt color: Int, @DrawableRes drawableId: Int): Drawable? =
    context.tintThemeDrawable(color, drawableId)
