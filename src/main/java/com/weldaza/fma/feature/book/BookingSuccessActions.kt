/*
 * Draws a full-width row of up to two post-booking actions, inviting a friend and adding to the
 * calendar, each shown only when its own flag is set. With both flags false the row is empty. Each
 * button receives the other button's flag so it can switch to a shorter label when the two share
 * the row. A development flag, read on every composition, chooses between bordered buttons that
 * split the width equally and filled buttons that are placed without a weight.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.common.composables.TextButtonRoundedBorder
import com.weldaza.fma.feature.common.composables.TextButtonRoundedFilled
import com.weldaza.gethotyoga.R

/**
 * showInviteAFriend defaults to false, so callers that omit it get at most the calendar button.
 */
@Composable
fun BookingSuccessActionsRow(
    modifier: Modifier = Modifier,
    showAddToCalendar: Boolean,
    onInviteClick: () -> Unit,
    onAddToCalendarClick: () -> Unit,
    showInviteAFriend: Boolean = false,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Invite is emitted first, so it sits at the start of the row, ahead of the calendar
        // button.
        if (showInviteAFriend) {
            ShowInviteAFriend(showAddToCalendar, onInviteClick)
        }

        if (showAddToCalendar) {
            ShowAddToCalendar(showInviteAFriend, onAddToCalendarClick)
        }
    }
}

@Composable
private fun RowScope.ShowInviteAFriend(
    showAddToCalendar: Boolean,
    onInviteClick: () -> Unit
) {
    // Only the bordered variant is a RowScope extension; the filled variant receives no modifier,
    // so its sizing is left to TextButtonRoundedFilled.
    if (DevelopmentFlags.CLASS_DETAIL_HEADER_UPDATE.isEnabled()) {
        InviteAFriendButtonV2(showAddToCalendar, onInviteClick)
    } else {
        InviteAFriendButton(showAddToCalendar, onInviteClick)
    }
}

@Composable
private fun RowScope.ShowAddToCalendar(
    showInviteAFriend: Boolean,
    onAddToCalendarClick: () -> Unit
) {
    if (DevelopmentFlags.CLASS_DETAIL_HEADER_UPDATE.isEnabled()) {
        AddToCalendarButtonV2(showInviteAFriend, onAddToCalendarClick)
    } else {
        AddToCalendarButton(showInviteAFriend, onAddToCalendarClick)
    }
}

@Composable
private fun RowScope.InviteAFriendButton(
    showAddToCalendar: Boolean,
    onInviteClick: () -> Unit
) {
    // The weight of 1 splits the width left after the 16dp gap equally: in a 360dp row with both
    // buttons shown, each gets (360 - 16) / 2 = 172dp.
    TextButtonRoundedBorder(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        textColor = AppColors.onPrimary,
        onClick = { onInviteClick() },
        text = if (showAddToCalendar) {
            stringResource(R.string.invite_a_friend_short)
        } else {
            stringResource(R.string.invite_a_friend)
        },
        leadingIconResId = R.drawable.person_add
    )
}

@Composable
private fun InviteAFriendButtonV2(
    showAddToCalendar: Boolean,
    onInviteClick: () -> Unit
) {
    // This button gets no weight or width modifier, unlike the bordered variant.
    TextButtonRoundedFilled(
        onClick = { onInviteClick() },
        text = if (showAddToCalendar) {
            stringResource(R.string.invite_a_friend_short)
        } else {
            stringResource(R.string.invite_a_friend)
        },
        leadingIconResId = R.drawable.person_add
    )
}

@Composable
private fun RowScope.AddToCalendarButton(showInviteAFriend: Boolean, onAddToCalendarClick: () -> Unit) {
    TextButtonRoundedBorder(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        textColor = AppColors.onPrimary,
        onClick = { onAddToCalendarClick() },
        text = if (showInviteAFriend) {
            stringResource(R.string.common_add)
        } else {
            stringResource(R.string.add_to_calendar)
        },
        leadingIconResId = R.drawable.ic_calendar_add_on
    )
}

@Composable
private fun AddToCalendarButtonV2(showInviteAFriend: Boolean, onAddToCalendarClick: () -> Unit) {
    TextButtonRoundedFilled(
        onClick = { onAddToCalendarClick() },
        text = if (showInviteAFriend) {
            stringResource(R.string.common_add)
        } else {
            stringResource(R.string.add_to_calendar)
        },
        leadingIconResId = R.drawable.ic_calendar_add_on
    )
}
