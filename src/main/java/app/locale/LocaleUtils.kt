/*
 * Extension helpers that turn a locale code string into a Locale and give a default for a null
 * Locale.
 */
package app.locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

@Suppress("DEPRECATION")
fun String?.toLocale(): Locale {
  // A null or empty code falls back to the system's primary locale, read through the API that the
  // device's SDK level supports.
  return if (this.isNullOrEmpty()) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Resources.getSystem().configuration.locales[0]
    } else {
      Resources.getSystem().configuration.locale
    }
  } else {
    when (this) {
      "de_CH" -> {
        Locale("de", "CH")
      }
      "fr_CA" -> {
        Locale.CANADA_FRENCH
      }
      "pt_BR" -> {
        Locale("pt", "BR")
      }
      "sl_SI" -> {
        Locale("sl", "SI")
      }
      "zh_CN" -> {
        Locale.SIMPLIFIED_CHINESE
      }
      "zh_TW" -> {
        Locale.TRADITIONAL_CHINESE
      }
      else -> {
        // Any other code is passed whole as the language, with no separate country part.
        Locale(this)
      }
    }
  }
}

fun Locale?.orDefault(): Locale {
  return this ?: Locale.getDefault()
}
