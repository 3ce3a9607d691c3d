/*
 * Turns the studio's chosen sort order into a Comparator over catalog containers. Each container
 * is read as either an item or a package, and private price and deal helpers feed the price and
 * deal orders.
 */
package com.weldaza.fma.model.enums

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import java.math.BigDecimal

/** How the studio orders its pricing options. */
enum class CatalogFeedItemPackageSortOrder {
    PRICE_ASC, PRICE_DESC, ALPHABETICALLY, DEALS_FIRST;

    fun getComparator(): Comparator<CatalogItemOrPackageContainer> = when (this) {
        PRICE_ASC -> compareBy { it.price() }
        PRICE_DESC -> compareByDescending { it.price() }
        ALPHABETICALLY -> compareBy { it.item?.name ?: it.`package`?.name.orEmpty() }
        // Booleans order false before true, so descending order puts deals first.
        DEALS_FIRST -> compareByDescending { it.isDeal() }
    }

    /** This order first, then [then]. */
    fun getComparator(then: Comparator<CatalogItemOrPackageContainer>): Comparator<CatalogItemOrPackageContainer> = getComparator().then(then)

    private companion object {
        // An item sorts by its sale price, or by its price when there is none. A package sorts by
        // its discount price, else its base price, and zero is the last fallback. For example, an
        // item priced 20 on sale for 15 sorts as 15.
        fun CatalogItemOrPackageContainer.price(): BigDecimal =
            item?.let { it.salePrice ?: it.price } ?: `package`?.pricing?.let { it.discountPrice ?: it.basePrice } ?: BigDecimal.ZERO

        // Only a strictly lower reduced price counts as a deal, so a sale price equal to the price
        // does not.
        fun CatalogItemOrPackageContainer.isDeal(): Boolean =
            item?.let { it.salePrice != null && it.price != null && it.salePrice!! < it.price!! }
                ?: `package`?.pricing?.let { it.discountPrice != null && it.discountPrice!! < it.basePrice } ?: false
    }
}
