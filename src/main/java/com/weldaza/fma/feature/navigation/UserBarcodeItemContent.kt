/*
 * Renders the user barcode row by passing the item's name, message and barcode format to the
 * header view, with a click that reports the item to the adapter's listener.
 */
package com.weldaza.fma.feature.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weldaza.fma.feature.more.compose.MoreUserHeaderView
import app.more.MoreItem

@Composable
fun UserBarcodeItemContent(
    item: MoreItem,
    adapter: MoreAdapter
) {
    run {
        val modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        // Any other MoreItem subtype makes this cast throw ClassCastException.
        val userItem = (item as MoreItem.UserBarcodeItem)
        MoreUserHeaderView(
            userItem.name,
            userItem.message,
            null,
            userItem.barcodeFormat,
            modifier,
            UserBarcodeClickAction(adapter, item)
        )
    }
}
