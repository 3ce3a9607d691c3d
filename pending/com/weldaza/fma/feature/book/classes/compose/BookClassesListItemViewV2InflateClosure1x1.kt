/*
 * Wraps a class list item model and its click callback as a callable that a composer invokes with
 * change flags. Each call either skips its group or draws one list item, with trace events around
 * it only while tracing is active.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable content that renders a single class list item for the given model.
 */
internal class BookClassesListItemViewV2InflateClosure1x1(
    private val model: ClassListItemModel,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        // The item is drawn when the flags masked with 11 differ from 2, or when the composer
        // cannot skip. For example, i = 2 on a skipping composer goes to skipToGroupEnd.
        if (i and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1971842133,
                    i,
                    -1,
                    "com.weldaza.fma.feature.book.classes.compose.inflate.<anonymous>.<anonymous> (BookClassesListItemViewV2.kt:79)",
                )
            }
            // A null modifier with default mask 2 lets the callee use its default modifier.
            bookClassesListItemView(
                model = model,
                modifier = null,
                onClick = onClick,
                composer = composer,
                changed = 8,
                defaultsChanged = 2,
            )
            // Ends the trace section opened above, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
