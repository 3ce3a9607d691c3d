package com.weldaza.fma.feature.navigation

import moreitem.MoreItem

class SignOutClickAction(
    private val adapter: MoreAdapter,
    private val item: MoreItem
) : () -> Unit {

    override fun invoke() {
        adapter.listener?.get()?.invoke(item)
    }
}
