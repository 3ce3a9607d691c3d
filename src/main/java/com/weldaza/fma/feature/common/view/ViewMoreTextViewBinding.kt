@file:JvmName("ViewMoreTextViewBindingKt")

package com.weldaza.fma.feature.common.view

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

private const val COLLAPSED_LINES = 4

/** Shows the first lines of a long text; tapping it shows all of it (and tapping again folds it). */
@Suppress("UNUSED_PARAMETER")
fun setupViewMore(textView: TextView, owner: LifecycleOwner) {
    textView.maxLines = COLLAPSED_LINES
    textView.setOnClickListener {
        textView.maxLines = if (textView.maxLines == COLLAPSED_LINES) Int.MAX_VALUE else COLLAPSED_LINES
    }
}
