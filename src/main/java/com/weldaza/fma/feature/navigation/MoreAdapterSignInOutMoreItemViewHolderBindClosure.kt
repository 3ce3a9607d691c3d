package com.weldaza.fma.feature.navigation

import androidx.compose.runtime.Composable
import app.more.MoreItem
import com.weldaza.fma.core.compose.theme.BmaTheme

/** Content of the sign-in / sign-out row: the row's buttons in the app theme. */
@Composable
fun MoreAdapterSignInOutMoreItemViewHolderBindClosure(
    holder: MoreAdapter.SignInOutMoreItemViewHolder,
    adapter: MoreAdapter,
    item: MoreItem
) {
    BmaTheme { SignInOutItemContent(holder = holder, adapter = adapter, item = item) }
}
