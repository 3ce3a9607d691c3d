package com.weldaza.fma.feature.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weldaza.fma.feature.more.compose.MoreUserHeaderView
import moreitem.MoreItem

class UserBarcodeItemContent(
    private val item: MoreItem,
    private val adapter: MoreAdapter
) : @androidx.compose.runtime.Composable (Composer, Int) -> Unit {

    @androidx.compose.runtime.Composable
    override fun invoke(
        composer: Composer,
        capChanged: Int
    ) {
        val modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        val userItem = (item as MoreItem.UserBarcodeItem)
        MoreUserHeaderView(
            userItem.userName,
            userItem.email,
            userItem.avatarUrl,
            userItem.barcode,
            modifier,
            UserBarcodeClickAction(adapter, item)
        )
    }
}
