package com.weldaza.fma.core.compose.utils

import android.text.Html
import androidx.compose.ui.text.AnnotatedString

/** The text of [html] (a resource string with markup) without its tags, for a compose Text. */
fun toAnnotatedString(html: String): AnnotatedString =
    AnnotatedString(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim())
