// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse (the maker's sales SDK): a page of a catalog feed.
package com.mindbodyonline.android.api.sales.model.pos.catalog

import java.util.Calendar

class CatalogFeedResponse {
    var catalogFeedId: String? = null
    var skip: Int = 0
    var take: Int = 0
    /** "Pending" while the server still builds the feed. */
    var status: String? = null
    var items: MutableList<CatalogItemOrPackageContainer> = mutableListOf()
    var expirationDate: Calendar? = null

    fun requestPending(): Boolean = status == "Pending"

    /** The feed expires [expiresInSeconds] after now, less a [marginSeconds] margin. */
    fun setExpirationTime(expiresInSeconds: Int, marginSeconds: Int) {
        expirationDate = Calendar.getInstance().apply { add(Calendar.SECOND, expiresInSeconds - marginSeconds) }
    }
}
