/*
 * Holds the composable lambdas for the appointment bookable-times screen as shared single
 * instances. Each is built once through composableLambdaInstance with its own fixed key.
 * emptyToolbar and emptyContent draw nothing. The other three form a preview chain: preview
 * composes AppointmentBookableTimes and passes it previewToolbar and previewContent. Every lambda
 * follows the same pattern: a skip check, optional trace markers, and then its body.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.weldaza.fma.feature.book.FilterDatePickerToolbar
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.composables.ErrorViewType

// Composable lambdas hoisted out of AppointmentBookableTimesFragment.kt.
object `ComposableSingletons$AppointmentBookableTimesFragmentKt` {
    /**
     * Draws nothing. When the masked change bits equal 2 and the composer is skipping, it calls
     * skipToGroupEnd so the earlier group is kept as it was. Otherwise it only opens and closes a
     * trace section.
     */
    val emptyToolbar: (Composer, Int) -> Unit = composableLambdaInstance(514069527, false) { composer: Composer, i: Int ->
        if ((i and 11) != 2 || !composer.skipping) {
            // Trace start and trace end are each guarded by isTraceInProgress, so when no trace is
            // running the lambda does no tracing work at all.
            if (isTraceInProgress()) {
                traceEventStart(514069527, i, -1, "com.weldaza.fma.feature.book.appointment.presentation.ComposableSingletons\$AppointmentBookableTimesFragmentKt.lambda-1.<anonymous> (AppointmentBookableTimesFragment.kt:319)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Has the same empty body as emptyToolbar but takes a PaddingValues argument, which it
     * ignores. Its skip check masks the change bits with 81 and compares the result to 16.
     */
    val emptyContent: (PaddingValues, Composer, Int) -> Unit = composableLambdaInstance(1302261336, false) { it: PaddingValues, composer: Composer, i: Int ->
        if ((i and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1302261336, i, -1, "com.weldaza.fma.feature.book.appointment.presentation.ComposableSingletons\$AppointmentBookableTimesFragmentKt.lambda-2.<anonymous> (AppointmentBookableTimesFragment.kt:320)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (PaddingValues, Composer, Int) -> Unit

    /**
     * Used only as the content argument of preview below. Unlike emptyContent, it composes a real
     * view.
     */
    val previewContent: (PaddingValues, Composer, Int) -> Unit = composableLambdaInstance(-1055260414, false) { it: PaddingValues, composer: Composer, i: Int ->
        if ((i and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1055260414, i, -1, "com.weldaza.fma.feature.book.appointment.presentation.ComposableSingletons\$AppointmentBookableTimesFragmentKt.lambda-4.<anonymous> (AppointmentBookableTimesFragment.kt:354)")
            }
            // Shows an EmptyErrorView that fills the whole available area with the fixed text "No
            // results found" and the NO_RESULTS error type. The PaddingValues argument is never
            // applied.
            EmptyErrorView(EmptyErrorViewState("No results found", ErrorViewType.ErrorType.NO_RESULTS, null, null, null, 28, null), Modifier.fillMaxSize(), composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (PaddingValues, Composer, Int) -> Unit

    /**
     * The preview entry point for the screen, built from the two preview lambdas rather than the
     * empty ones.
     */
    val preview: (Composer, Int) -> Unit = composableLambdaInstance(1397683229, false) { composer: Composer, i: Int ->
        if ((i and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1397683229, i, -1, "com.weldaza.fma.feature.book.appointment.presentation.ComposableSingletons\$AppointmentBookableTimesFragmentKt.lambda-5.<anonymous> (AppointmentBookableTimesFragment.kt:349)")
            }
            // Passes null for the first two arguments and previewToolbar and previewContent as the
            // next two. The preview therefore combines the sample toolbar with the no-results
            // view.
            AppointmentBookableTimes(null, null, previewToolbar, previewContent, composer, 3456, 3)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    val previewToolbar: (Composer, Int) -> Unit = composableLambdaInstance(-947505338, false) { composer: Composer, i: Int ->
        if ((i and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-947505338, i, -1, "com.weldaza.fma.feature.book.appointment.presentation.ComposableSingletons\$AppointmentBookableTimesFragmentKt.lambda-3.<anonymous> (AppointmentBookableTimesFragment.kt:351)")
            }
            // Renders FilterDatePickerToolbar with the fixed text "Massage", true and 2 as sample
            // inputs, and null for the other three arguments.
            FilterDatePickerToolbar("Massage", true, 2, null, null, null, composer, 438, 56)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
