package com.weldaza.fma.feature.navigation

import androidx.compose.runtime.Composable
import app.more.MoreItem
import com.weldaza.fma.core.compose.theme.BmaTheme

/** Content of the member card row in the app theme. */
@Composable
fun MoreAdapterUserBarcodeViewMoreItemViewHolderBindClosure(
    item: MoreItem,
    adapter: MoreAdapter
) {
    BmaTheme { UserBarcodeItemContent(item, adapter) }
}
