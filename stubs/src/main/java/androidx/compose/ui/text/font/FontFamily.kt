// Stand-in for androidx.compose.ui.text.font.FontFamily (Compose UI): a set of fonts.
package androidx.compose.ui.text.font

class FontFamily(vararg val fonts: Font) {
    companion object {
        val Default = FontFamily()
    }
}
