package app.mapping

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder

/**
 * Maps a [GymSettings] to a new [CatalogFeedItemPackageSortOrder]
 */
fun GymSettings.toDomainSortOrder(): CatalogFeedItemPackageSortOrder =
    when (getServicesSortOrder) {
        "alphabetically" -> CatalogFeedItemPackageSortOrder.ALPHABETICALLY
        "price_desc" -> CatalogFeedItemPackageSortOrder.PRICE_DESC
        "price_asc" -> CatalogFeedItemPackageSortOrder.PRICE_ASC
        else -> CatalogFeedItemPackageSortOrder.PRICE_ASC
    }
