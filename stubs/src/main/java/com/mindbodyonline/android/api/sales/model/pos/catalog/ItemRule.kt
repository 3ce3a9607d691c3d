// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.ItemRule (the maker's sales SDK): a sales rule of a catalog
// entry, e.g. rule "LocationRestrictions", operation "Not Contains", values the location ids.
package com.mindbodyonline.android.api.sales.model.pos.catalog

class ItemRule {
    var rule: String? = null
    var operation: String? = null
    var values: Array<String>? = null
}
