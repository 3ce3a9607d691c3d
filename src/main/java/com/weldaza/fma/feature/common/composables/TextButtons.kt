/*
 * Three clickable text buttons that share one label style, body1 with font weight 510 and at most
 * one line in the two rounded forms, and differ only in how they draw the container around it. The
 * caller supplies the click handler and label text, and may give a background colour and, for the
 * rounded forms, a drawable resource for an icon before the label. The two plain forms wrap a
 * Material TextButton, while the filled form uses a clickable Card with its own Row.
 */
package com.weldaza.fma.feature.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

@Composable
fun TextButtonNoBorder(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color = AppColors.surface,
    text: String,
) {
    // The background goes on through the modifier, so it fills the TextButton's full rectangular
    // bounds after any modifiers the caller passed.
    TextButton(
        onClick = onClick,
        modifier = modifier.background(backgroundColor),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(510),
            ),
        )
    }
}

@Composable
fun TextButtonRoundedBorder(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.surface,
    textColor: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
    text: String,
    @DrawableRes leadingIconResId: Int? = null,
) {
    // The padding comes after border and background in the chain, so the 12dp horizontal inset
    // sits inside the coloured area and the outline.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .border(
                BorderStroke(1.dp, AppColors.focus), RoundedCornerShape(8.dp)
            ).background(backgroundColor)
            .padding(horizontal = 12.dp),
    ) {
        // A null resource id draws no icon, leaving only the label.
        leadingIconResId?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = "button image",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(20.dp),
                tint = MaterialTheme.colors.onSurface
            )
        }
        // With maxLines = 1 a long label is cut off instead of making the button taller.
        Text(
            text = text,
            style = MaterialTheme.typography.body1.copy(
                color = textColor,
                fontWeight = FontWeight(510),
            ),
            maxLines = 1,
        )
    }
}

@Composable
fun TextButtonRoundedFilled(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.surface,
    onClick: () -> Unit,
    text: String,
    @DrawableRes leadingIconResId: Int? = null,
) {
    // The Card's shape also sets its background outline, so the fill gets 24dp rounded corners
    // without an extra clip.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        backgroundColor = backgroundColor,
    ) {

        // The Row lays the icon and text side by side, and vertical centring lines up the 20dp
        // icon with the text.
        Row(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 6.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadingIconResId?.let {
                // End-only padding keeps the icon against the Row's 16dp start padding.
                Icon(
                    painter = painterResource(it),
                    contentDescription = "button image",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp),
                    tint = MaterialTheme.colors.onSurface

                )
            }
            // The label colour is always onSurface here, since this form has no textColor
            // parameter.
            Text(
                text = text,
                style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight(510),
                ),
                maxLines = 1,
            )
        }
    }

}
