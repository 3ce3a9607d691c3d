// Stand-in for androidx.compose.ui.text.style.TextAlign (Compose UI).
package androidx.compose.ui.text.style

enum class TextAlign { Start, Center }
