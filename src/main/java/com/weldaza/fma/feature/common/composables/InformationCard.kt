/*
 * Lays out a full-width card padded 16 dp that holds one row: the icon tinted secondary, a column
 * with the title and the description, and an optional chevron at the end. The whole card handles
 * taps through onClick; with the default no-op handler it still shows as clickable but does
 * nothing.
 */
package com.weldaza.fma.feature.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R

/** A tappable card with an icon, a title and a description, and a chevron when it leads somewhere. */
@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    @DrawableRes iconResId: Int,
    iconDescription: String?,
    showChevron: Boolean = false,
    onClick: () -> Unit = {},
) {
    // clickable comes after padding, so the 16 dp around the card is outside the tap area.
    Card(modifier = modifier.fillMaxWidth().padding(16.dp).clickable { onClick() }) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = painterResource(iconResId), contentDescription = iconDescription, tint = AppColors.secondary)
            // weight(1f) gives the texts the width the icons leave, so long text wraps instead of
            // pushing the chevron off the row.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(text = title, style = MaterialTheme.typography.body1.copy(color = AppColors.secondary))
                Text(text = description, style = MaterialTheme.typography.body2.copy(color = AppColors.tertiary))
            }
            if (showChevron) {
                // The chevron has no content description, so screen readers skip it and announce
                // only the icon and the texts.
                Icon(painter = painterResource(R.drawable.ic_expand_more), contentDescription = null, tint = AppColors.tertiary)
            }
        }
    }
}
