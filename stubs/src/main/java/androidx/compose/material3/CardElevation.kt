// Stand-in for androidx.compose.material3.CardElevation (Compose Material 3): a card's shadow (not drawn).
package androidx.compose.material3

import androidx.compose.ui.unit.Dp

class CardElevation(val defaultElevation: Dp)
