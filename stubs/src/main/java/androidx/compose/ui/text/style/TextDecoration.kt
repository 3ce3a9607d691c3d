// Stand-in for androidx.compose.ui.text.style.TextDecoration (Compose UI).
package androidx.compose.ui.text.style

enum class TextDecoration { None, Underline }
