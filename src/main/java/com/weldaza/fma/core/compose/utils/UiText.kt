/*
 * Holds text for the screen without resolving it yet. A subclass keeps either a literal or a
 * resource id with its format arguments, plus, for plurals, the count. asString resolves the text
 * against a Context, and the composable forms take that Context from LocalContext.
 */
package com.weldaza.fma.core.compose.utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** A text for the screen: a literal, a string resource with its arguments, or a plural resource. */
sealed class UiText {
    data class DynamicString(val value: String) : UiText()

    class UiTextResource(@StringRes val id: Int, vararg val args: Any) : UiText()

    class PluralsResource(@PluralsRes val id: Int, val count: Int, vararg val args: Any) : UiText()

    /**
     * The count only picks the plural form; it appears in the text only if the caller also passes
     * it in args.
     */
    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is UiTextResource -> context.getString(id, *args)
        is PluralsResource -> context.resources.getQuantityString(id, count, *args)
    }

    @Composable
    fun asString(): String = asString(LocalContext.current)

    @Composable
    fun resolve(): String = asString()

    companion object {
        fun from(value: String): UiText = DynamicString(value)

        fun fromResource(@StringRes id: Int, vararg args: Any): UiText = UiTextResource(id, *args)

        fun resource(@StringRes id: Int, vararg args: Any): UiText = UiTextResource(id, *args)

        fun pluralsResource(@PluralsRes id: Int, count: Int, vararg args: Any): UiText = PluralsResource(id, count, *args)
    }
}
