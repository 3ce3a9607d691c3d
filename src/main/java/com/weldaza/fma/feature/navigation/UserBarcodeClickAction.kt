/*
 * When invoked, passes the item to the adapter's listener. Does nothing if no listener is held.
 */
package com.weldaza.fma.feature.navigation

import app.more.MoreItem

class UserBarcodeClickAction(
    private val adapter: MoreAdapter,
    private val item: MoreItem
) : () -> Unit {

    override fun invoke() {
        adapter.listenerRef?.get()?.invoke(item)
    }
}
