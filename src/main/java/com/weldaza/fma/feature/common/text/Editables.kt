package com.weldaza.fma.feature.common.text

import android.text.Editable

/** Takes the blanks off both ends of the text in place. */
fun Editable.sanitize() {
    val trimmed = toString().trim()
    if (trimmed.length != length) replace(0, length, trimmed)
}
