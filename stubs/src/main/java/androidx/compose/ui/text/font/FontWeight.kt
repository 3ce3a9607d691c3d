// Stand-in for androidx.compose.ui.text.font.FontWeight (Compose UI).
package androidx.compose.ui.text.font

/**
 * This stub has no 1 to 1000 range check, unlike Compose.
 */
data class FontWeight(val weight: Int) {
    companion object {
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
    }
}
