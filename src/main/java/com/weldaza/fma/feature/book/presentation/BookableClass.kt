package com.weldaza.fma.feature.book.presentation

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** A row of the pricing options list: a section header (packages, single items) or a pricing option. */
sealed class BookableClass {
    /** The packages' (autopays') header. */
    object BookClassItemModel : BookableClass()

    /** The single items' header. */
    object BookItemHeaderModel : BookableClass()

    data class CatalogItemModel(val container: CatalogItemOrPackageContainer) : BookableClass()
}
