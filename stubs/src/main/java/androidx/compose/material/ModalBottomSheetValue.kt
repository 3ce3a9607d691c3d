// Stand-in for androidx.compose.material.ModalBottomSheetValue (Compose Material).
package androidx.compose.material

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }
