package com.weldaza.fma.feature.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.weldaza.fma.core.compose.theme.BmaTheme
import moreitem.MoreItem

class MoreAdapterUserBarcodeViewMoreItemViewHolderBindClosure(
    private val item: MoreItem,
    private val adapter: MoreAdapter

) : @Composable (Composer, Int) -> Unit {

    @Composable
    override fun invoke(
        composer: Composer,
        capChanged: Int
    ) {
        BmaTheme(UserBarcodeItemContent(item, adapter))
    }
}
