/*
 * Draws the sticky header for one location category. invoke turns the category's type into a title
 * and shows it through LocationCategoryHeader.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Sticky header content showing the title of one location category.
 */
internal class LocationQuickPickerMultiModeViewCategorizedLocationLazyColumnClosure2x1x1(
    private val category: CategorizedLocationItems,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The title comes only from the category type, not from its items.
        val categoryTitle = category.type.getCategoryTitle()
        LocationCategoryHeader(
            text = categoryTitle,
        )
    }
}
