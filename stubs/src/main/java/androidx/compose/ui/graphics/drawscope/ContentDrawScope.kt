// Stand-in for androidx.compose.ui.graphics.drawscope.ContentDrawScope (Compose UI): draws the content.
package androidx.compose.ui.graphics.drawscope

interface ContentDrawScope : DrawScope {
    fun drawContent()
}
