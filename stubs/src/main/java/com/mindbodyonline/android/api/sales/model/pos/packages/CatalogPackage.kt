// Stands in for com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage (the maker's sales SDK): a package of items
// for sale, possibly a contract (with its contract template).
package com.mindbodyonline.android.api.sales.model.pos.packages

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate
import com.mindbodyonline.android.api.sales.model.pos.catalog.ItemRule
import java.math.BigDecimal

class CatalogPackage {
    var id: Int = 0
    var name: String = ""
    var items: Array<CatalogItem> = emptyArray()
    var rules: Array<ItemRule> = emptyArray()
    var contractTemplate: ContractItemMetadataTemplate? = null
    var pricing: Pricing = Pricing()

    val isContract: Boolean get() = contractTemplate != null

    class Pricing {
        var basePrice: BigDecimal = BigDecimal.ZERO
        var discountPrice: BigDecimal? = null
        var autopayPrice: BigDecimal = BigDecimal.ZERO
    }
}
