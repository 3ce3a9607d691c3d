/*
 * Wraps a captured content draw scope as a plain draw lambda, so invoking it renders that scope's
 * own content.
 */
package com.weldaza.fma.feature.milestones.ui

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

// Records the captured content into the given draw scope.
internal class ShareMilestoneViewShareMilestoneScreenDrawModifierClosure1x1(
    private val contentScope: ContentDrawScope,
) : (DrawScope) -> Unit {
    override fun invoke(drawContentScope: DrawScope) {
        // Drawing runs on the captured contentScope, not on the scope passed to invoke.
        with(contentScope) {
            drawContent()
        }
    }
}
