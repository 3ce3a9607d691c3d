// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem (the maker's sales SDK): a pricing option for sale.
package com.mindbodyonline.android.api.sales.model.pos.catalog

import java.math.BigDecimal

class CatalogItem {
    var id: String = ""
    var name: String = ""
    var description: String? = null
    var price: BigDecimal? = null
    var salePrice: BigDecimal? = null
    var sessionCount: Int = 1
    var rules: Array<ItemRule> = emptyArray()
    var metadataTemplates: MutableList<ItemMetadataTemplate> = mutableListOf()

    fun getMetadataTemplate(templateName: String): ItemMetadataTemplate? = metadataTemplates.firstOrNull { it.templateName == templateName }

    /** A value of the item's "Series" metadata (e.g. "ContentFormats", "OfferingCategoryIds"). */
    fun getMetadataFromSeriesTemplate(key: String): String? = getMetadataTemplate("Series")?.values?.get(key)
}
