// Stand-in for androidx.compose.ui.text.font.FontStyle (Compose UI).
package androidx.compose.ui.text.font

enum class FontStyle { Normal, Italic }
