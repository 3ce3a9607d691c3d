package com.weldaza.fma.feature.book.classes

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [pagerState] to the page of the week that is currently selected by
 * the [fragment]'s calendar view model.
 */
internal class BookClassesFragmentOnCreateViewClosure4x1x1x1x1x1x1(
    private val pagerState: PagerState,
    private val fragment: BookClassesFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(fragment.calendarViewModel.selectedWeekIndex)
    }
}
