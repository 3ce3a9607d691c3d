// Stand-in for androidx.compose.ui.text.intl.Locale (Compose UI): wraps the platform locale.
package androidx.compose.ui.text.intl

class Locale(val platformLocale: java.util.Locale) {
    override fun toString(): String = platformLocale.toLanguageTag()

    companion object {
        val current: Locale
            get() = Locale(java.util.Locale.getDefault())
    }
}
