// Stand-in for androidx.compose.ui.text.style.TextOverflow (Compose UI).
package androidx.compose.ui.text.style

enum class TextOverflow { Clip, Ellipsis }
