/*
 * Works only on quick-picker items. categorize splits them into labelled groups and drops any
 * group left empty, and countSelected totals the selected items across the groups it is given.
 */
package com.weldaza.fma.feature.location.util

import com.weldaza.fma.feature.location.CategorizedLocationItems
import com.weldaza.fma.feature.location.LocationCategory
import location.LocationQuickPickerItemState

/** Groups the pickers' studios: the current one, the favourites, then the others nearest first. */
object LocationUtils {
    fun categorize(locations: List<LocationQuickPickerItemState>, defaultLocationEntityId: Long): List<CategorizedLocationItems> {
        // The current studio is split off before the favourites, so a favourite that is also
        // current appears only under CURRENT_LOCATION.
        val (current, others) = locations.partition { it.id == defaultLocationEntityId }
        val (favorites, nearby) = others.partition { it.isFavorite }
        return listOf(
            CategorizedLocationItems(LocationCategory.CURRENT_LOCATION, current),
            CategorizedLocationItems(LocationCategory.FAVORITES, favorites),
            CategorizedLocationItems(LocationCategory.NEAR_ME, nearby.sortedBy { it.distance ?: Double.MAX_VALUE }),
        ).filter { it.items.isNotEmpty() }
    }

    /**
     * Sums the isSelected flags per group. With categorize's output each item sits in exactly one
     * group, so each item is counted once.
     */
    fun countSelected(categories: List<CategorizedLocationItems>): Int = categories.sumOf { category -> category.items.count { it.isSelected } }
}
