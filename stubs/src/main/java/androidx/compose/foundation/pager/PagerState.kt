// Stand-in for androidx.compose.foundation.pager.PagerState (Compose foundation): the current page of a
// pager; scrolling moves there at once.
package androidx.compose.foundation.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class PagerState(currentPage: Int = 0, pageCount: () -> Int) {
    internal var pageCountProvider: () -> Int = pageCount

    var currentPage by mutableIntStateOf(currentPage)
        private set

    val pageCount: Int
        get() = pageCountProvider()

    val isScrollInProgress: Boolean
        get() = false

    suspend fun scrollToPage(page: Int) {
        currentPage = page.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
    }

    suspend fun animateScrollToPage(page: Int) = scrollToPage(page)
}

/**
 * Uses plain remember, so the current page is lost when the activity is recreated; Compose's
 * version uses rememberSaveable and keeps it.
 */
@Composable
fun rememberPagerState(initialPage: Int = 0, pageCount: () -> Int): PagerState =
    remember { PagerState(initialPage, pageCount) }.also { it.pageCountProvider = pageCount }
