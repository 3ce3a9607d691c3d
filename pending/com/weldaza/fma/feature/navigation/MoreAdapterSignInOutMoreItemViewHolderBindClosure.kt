package com.weldaza.fma.feature.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.weldaza.fma.core.compose.theme.BmaTheme
import moreitem.MoreItem

class MoreAdapterSignInOutMoreItemViewHolderBindClosure(
    private val holder: MoreAdapter.SignInOutMoreItemViewHolder,
    private val adapter: MoreAdapter,
    private val item: MoreItem
) : @Composable (Composer, Int) -> Unit {

    @Composable
    override fun invoke(
        composer: Composer,
        capChanged: Int
    ) {
        BmaTheme(SignInOutItemContent(holder = holder, adapter = adapter, item = item))
    }
}
