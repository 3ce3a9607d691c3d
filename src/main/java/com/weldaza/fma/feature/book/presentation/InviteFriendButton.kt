/*
 * Draws an "invite a friend" person-add glyph centered on a filled circle and makes it tappable.
 * View-based screens can host it through the ComposeView extension, which fixes the size and wraps
 * it in the app theme.
 */
package com.weldaza.fma.feature.book.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.gethotyoga.R

@Composable
fun InviteFriendIcon(
    modifier: Modifier = Modifier,
    size: Dp,
    onClick: () -> Unit
) {
    // The click is on the outer Box, which takes the circle's size unless the caller's modifier
    // sets one, so the whole disc is the tap target.
    Box(
        modifier = modifier
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .align(Alignment.Center)
                .background(AppColors.surface)
        )
        // The glyph is 16dp smaller than the circle, which leaves an 8dp ring on each side: a 40dp
        // circle holds a 24dp icon.
        Icon(
            painter = painterResource(id = R.drawable.person_add),
            contentDescription = stringResource(id = R.string.invite_a_friend),
            modifier = Modifier.size(size - 16.dp).align(Alignment.Center),
            tint = MaterialTheme.colors.onSurface
        )
    }
}

fun ComposeView.inflateInviteFriendIcon(onClick: () -> Unit) {
    setContent {
        // BmaTheme supplies the MaterialTheme colors that the icon's tint reads.
        BmaTheme {
            InviteFriendIcon(
                size = 40.dp,
                onClick = onClick
            )
        }
    }
}
