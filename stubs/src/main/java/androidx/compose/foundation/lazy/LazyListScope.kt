// Stand-in for androidx.compose.foundation.lazy.LazyListScope (Compose foundation): the item DSL of a
// LazyColumn, with the items/itemsIndexed list helpers.
package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composable

interface LazyListScope {
    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = { null },
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    )

    fun stickyHeader(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)
}

/**
 * Takes no contentType, unlike the library's overload, so every item gets the default of null.
 */
fun <T> LazyListScope.items(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(items.size, key?.let { { index: Int -> it(items[index]) } }) { index -> itemContent(items[index]) }

fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, key?.let { { index: Int -> it(index, items[index]) } }) { index -> itemContent(index, items[index]) }
