// Stand-in for androidx.compose.ui.graphics.drawscope.DrawScope (Compose UI); nothing is drawn.
package androidx.compose.ui.graphics.drawscope

interface DrawScope
