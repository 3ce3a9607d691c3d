// Stand-in for androidx.compose.ui.text.toLowerCase (Compose UI): lower case in a Compose Locale.
package androidx.compose.ui.text

import androidx.compose.ui.text.intl.Locale

fun String.toLowerCase(locale: Locale): String = lowercase(locale.platformLocale)
