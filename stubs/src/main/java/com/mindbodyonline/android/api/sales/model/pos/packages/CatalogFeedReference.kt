// Stands in for com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference (the maker's sales SDK): a catalog feed
// the server built for a query, to be read page by page.
package com.mindbodyonline.android.api.sales.model.pos.packages

class CatalogFeedReference {
    var catalogFeedId: String? = null
    var expiresIn: Int = 0
}
