package com.weldaza.fma.feature.book.presentation

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** A row of the list of pricing options: the packages' header, the items' header, or one item or package. */
sealed class BookableClass {
    data class CatalogItemModel(val container: CatalogItemOrPackageContainer) : BookableClass()

    /** The header above the packages. */
    object BookClassItemModel : BookableClass()

    /** The header above the items. */
    object BookItemHeaderModel : BookableClass()
}
