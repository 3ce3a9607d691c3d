// Stand-in for androidx.compose.ui.window.DialogProperties (Compose UI).
package androidx.compose.ui.window

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
)
