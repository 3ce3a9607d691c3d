package com.weldaza.fma.feature.navigation

import app.more.MoreItem

// Click handler of the sign-in/out item: forwards the item to the adapter's listener, if still present.
internal class MoreAdapterSignInOutMoreItemViewHolderBindClosure1x1x1x1(
    private val adapter: MoreAdapter,
    private val item: MoreItem
) : () -> Unit {

    override fun invoke() {
        adapter.listenerRef?.get()?.invoke(item)
    }
}
