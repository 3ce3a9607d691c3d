// Stand-in for androidx.compose.foundation.interaction.MutableInteractionSource (Compose foundation):
// the identity of an interaction stream (no interactions are emitted by the stand-in renderer).
package androidx.compose.foundation.interaction

class MutableInteractionSource
