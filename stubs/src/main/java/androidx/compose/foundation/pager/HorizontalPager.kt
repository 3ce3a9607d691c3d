// Stand-in for androidx.compose.foundation.pager.HorizontalPager (Compose foundation): a "HorizontalPager"
// node showing its current page; its value is the page number, and changing the value swipes to that page.
package androidx.compose.foundation.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode
import kotlinx.coroutines.launch

@Composable
fun HorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val page = state.currentPage
    EmitNode(
        "HorizontalPager",
        modifier,
        value = page.toString(),
        onValueChange = { scope.launch { state.scrollToPage(it.toInt()) } },
    ) {
        // Only the current page is composed; Compose composes every visible page.
        if (page < state.pageCount) key(page) { PagerScopeInstance.pageContent(page) }
    }
}
