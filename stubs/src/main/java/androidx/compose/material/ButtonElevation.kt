// Stand-in for androidx.compose.material.ButtonElevation (Compose Material): a button's shadow (not drawn).
package androidx.compose.material

interface ButtonElevation
