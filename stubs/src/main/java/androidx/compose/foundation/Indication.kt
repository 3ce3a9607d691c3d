// Stand-in for androidx.compose.foundation.Indication (Compose foundation): press feedback (not drawn).
package androidx.compose.foundation

interface Indication
