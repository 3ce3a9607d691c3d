/*
 * Shows a filter icon button and, beside it, the count of applied filters. When disabled, the
 * button ignores clicks and its icon is tinted onPrimary at half alpha.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.weldaza.gethotyoga.R

/** The toolbar's filter button with the number of filters applied beside it (none shown at zero). */
@Composable
fun FilterMenuItem(filterCount: Int, enabled: Boolean, onFilterClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onFilterClick, enabled = enabled) {
            Icon(
                Icons.Filled.FilterList,
                contentDescription = stringResource(R.string.filter_content_description),
                tint = if (enabled) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onPrimary.copy(alpha = 0.5f),
            )
        }
        // A count of zero or below shows no text, so the filter_count test tag exists only for
        // counts of one or more.
        if (filterCount > 0) {
            Text(
                text = filterCount.toString(),
                modifier = androidx.compose.ui.Modifier.testTag("filter_count"),
                color = MaterialTheme.colors.onPrimary,
            )
        }
    }
}
