// Stands in for com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest (the maker's sales SDK).
package com.mindbodyonline.android.api.sales.model.pos

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

class AddPackageToCartRequest {
    var catalogPackage: CatalogPackage? = null
}
