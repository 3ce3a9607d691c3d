/*
 * Renders one row of the lazy book-classes list for a given index; the lazy list calls it with its
 * item scope, the index, the composer and a change mask. The class captures every setting of the
 * enclosing list when it is built and reads the row's class from classList by index. For index 0
 * it first draws the animated alarm-permission prompt and the date header. It then draws the row
 * through either the model-based item view or the older parameter-based view, chosen by a
 * development flag on each composition.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.classes.BookClassUtils
import com.weldaza.fma.feature.common.composables.ListHeaderView

import app.time.format.DateFormats

import java.time.LocalDate

import kotlin.jvm.functions.Function4

/**
 * Holds the list's data and display options, which are read on each invoke and never changed, so
 * showing new values takes a new instance. dirty and dirty1 are change masks from the enclosing
 * list: dirty1 goes to the prompt content, and dirty feeds the older row view.
 */
internal class BookClassesListViewBookClassesListViewClosure3x1(
    /**
     * @see BookClassesListView
     */
    private val classList: List<ClassEntity>,
    /**
     * @see BookClassesListView
     */
    private val shouldPromptAlarmPermissions: State<Boolean>,
    /**
     * @see BookClassesListView
     */
    private val selectedDate: LocalDate?,
    /**
     * @see BookClassesListView
     */
    private val showDuration: Boolean,
    /**
     * @see BookClassesListView
     */
    private val showInstructorName: Boolean,
    /**
     * @see BookClassesListView
     */
    private val showResourceName: Boolean,
    /**
     * @see BookClassesListView
     */
    private val showSubstituteInRed: Boolean,
    /**
     * @see BookClassesListView
     */
    private val onItemClicked: (position: Int) -> Unit,
    /**
     * @see BookClassesListView
     */
    private val dirty1: Int,
    /**
     * @see BookClassesListView
     */
    private val showClassCapacity: Boolean,
    /**
     * @see BookClassesListView
     */
    private val dirty: Int,
    /**
     * @see BookClassesListView
     */
    private val onAlarmPermissionPromptClick: () -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * index must lie in 0 until classList.size, because classList[index] is read without a check.
     */
    @Composable
    @Suppress("NAME_SHADOWING")
    override operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // When the caller has not set the index bits of changed, the composer compares index with
        // its last value and sets 0x20 if it differs or 0x10 if it does not.
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // The row is skipped only when the masked bits equal 0x90 and the composer is skipping.
        // For example, changed = 0 with an unchanged index becomes 0x10, whose masked value 0x10
        // is not 0x90, so the body runs.
        if ((changed and 0x2D1) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -697968905,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.book.classes.compose.BookClassesListView.<anonymous>.<anonymous> (BookClassesListView.kt:94)"
                )
            }
            // Only the last row has no divider: with three classes, indices 0 and 1 show one and
            // index 2 does not.
            val showDivider = index != classList.size - 1
            // The group wraps the index-0 content so rows with and without the prompt and header
            // keep separate slot layouts. It must be closed before the flag branch opens its own
            // group.
            composer.startReplaceableGroup(2021288007)
            // Show the alarm permission check if it is required
            if (index == 0) {
                // Reading shouldPromptAlarmPermissions.value here makes this item recompose when
                // the state flips. The prompt then fades and expands in, or shrinks and fades out.
                AnimatedVisibility(
                    shouldPromptAlarmPermissions.value,
                    null,
                    fadeIn() + expandVertically(),
                    shrinkVertically() + fadeOut(),
                    null,
                    composableLambda(
                        composer,
                        1436710186,
                        true,
                        BookClassesListViewBookClassesListViewClosure3x1x1(onAlarmPermissionPromptClick, dirty1)
                    ),
                    composer,
                    200064,
                    18
                )
                // The header shows the selected date in the header format, below the prompt and
                // above the first row only.
                ListHeaderView(
                    modifier = null,
                    headerText = selectedDate?.format(DateFormats.dateHeader()).toString(),
                    composer = composer,
                    changed = 0,
                    i = 1
                )
            }
            composer.endReplaceableGroup()
            // The flag is read on every composition, so both branches must stay able to render the
            // same classList.
            if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled()) {
                // Each branch opens a group with its own key, so the click handler remembered in
                // one branch is never read by the other.
                composer.startReplaceableGroup(2021288880)
                // This path passes showResourceName but not showClassCapacity; the older path does
                // the opposite.
                val model = ClassListItemModel(
                    classEntity = classList[index],
                    showDuration = showDuration,
                    showResourceName = showResourceName,
                    showInstructorName = showInstructorName,
                    showSubstituteInRed = showSubstituteInRed,
                    showDivider = showDivider,
                    enabled = BookClassUtils.isEnabled(classList[index]),
                )
                // Remembered click handler, recreated when the callback or the position changes
                val onClickChanged = composer.changed(onItemClicked) or composer.changed(index as Any)
                var onClick = composer.rememberedValue()
                // Composer.Empty marks the first composition, when nothing has been remembered
                // yet.
                if (onClickChanged || onClick === Composer.Empty) {
                    onClick = BookClassesListViewBookClassesListViewClosure3x1x2x1(onItemClicked, index)
                    composer.updateRememberedValue(onClick)
                }
                // The handler captures index, so a click reports this row's position to
                // onItemClicked.
                bookClassesListItemView(
                    model = model,
                    modifier = null,
                    onClick = onClick as () -> Unit,
                    composer = composer,
                    changed = 8,
                    i = 2,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(2021289525)
                // This uses the same remembering rule as the model path, with its own handler
                // type.
                val onClickChanged = composer.changed(onItemClicked) or composer.changed(index as Any)
                var onClick = composer.rememberedValue()
                if (onClickChanged || onClick === Composer.Empty) {
                    onClick = BookClassesListViewBookClassesListViewClosure3x1x3x1(onItemClicked, index)
                    composer.updateRememberedValue(onClick)
                }
                // changed passes on bits from the enclosing dirty mask, shifted into new positions
                // and combined with 0x40. Changing which parameters this call receives means these
                // shifts must change with them.
                BookClassesListItemView(
                    modifier = null,
                    classEntity = classList[index],
                    showDuration = showDuration,
                    showCapacity = showClassCapacity,
                    showReservedInRed = showSubstituteInRed,
                    showInstructor = showInstructorName,
                    enabled = BookClassUtils.isEnabled(classList[index]),
                    showDivider = showDivider,
                    onClick = onClick as () -> Unit,
                    composer = composer,
                    changed = ((dirty shr 6) and 0x380) or
                        0x40 or
                        ((dirty shr 9) and 0x1C00) or
                        ((dirty shr 9) and 0xE000) or
                        ((dirty shr 9) and 0x70000),
                    i = 1
                )
                composer.endReplaceableGroup()
            }
            // Closes the trace event opened above. Both checks read isTraceInProgress, so start
            // and end stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
