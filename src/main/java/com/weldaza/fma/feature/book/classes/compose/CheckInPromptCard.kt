package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.weldaza.fma.feature.common.composables.InformationCard
import com.weldaza.gethotyoga.R

/**
 * A Composable that displays a card prompting the user to grant alarm permissions.
 *
 * It shows a title, description, and an alarm icon. When clicked, it triggers the provided [onClick]
 * callback.
 *
 * @param modifier Modifier for the card layout.
 * @param onClick Callback to be invoked when the card is clicked.
 */
@Composable
fun CheckInPromptCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    InformationCard(
        modifier = modifier,
        title = stringResource(id = R.string.alarm_permission_chip_title),
        description = stringResource(id = R.string.alarm_permission_chip_description),
        iconResId = R.drawable.ic_alarm,
        iconDescription = stringResource(id = R.string.alarm_icon_description),
        showChevron = true,
        onClick = onClick
    )
}
