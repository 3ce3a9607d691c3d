// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.ItemMetadataTemplate (the maker's sales SDK): a named set of
// metadata values of a catalog item (e.g. template "ContractItem" with "IsAutoPayItem").
package com.mindbodyonline.android.api.sales.model.pos.catalog

open class ItemMetadataTemplate {
    var templateName: String? = null
    var values: MutableMap<String, String> = mutableMapOf()
}
