/*
 * Renders the sign-in/sign-out row of the "more" list in Compose, using the holder's showSignedIn
 * flag to choose both the background color and which of two views to show. Each view gets 16dp of
 * horizontal padding and a click action built from the adapter and item. An 8dp spacer closes the
 * column in both cases.
 */
package com.weldaza.fma.feature.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.more.compose.MoreSignInView
import com.weldaza.fma.feature.more.compose.MoreSignOutView
import app.more.MoreItem

@Composable
fun SignInOutItemContent(
    holder: MoreAdapter.SignInOutMoreItemViewHolder,
    adapter: MoreAdapter,
    item: MoreItem
) {
    run {
        // When showSignedIn is true, the theme's surface color is used; otherwise the app's own
        // surface color is used. The same flag chooses the view below.
        val bgColor = if (holder.showSignedIn) MaterialTheme.colors.surface else AppColors.surface
        Column(
            modifier = Modifier
                .background(bgColor)
                .padding(top = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (holder.showSignedIn) {
                MoreSignInView(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    onSignInClick = MoreAdapterSignInOutMoreItemViewHolderBindClosure1x1x1x1(adapter, item)
                )
            } else {
                MoreSignOutView(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    onSignOutClick = SignOutClickAction(adapter, item)
                )
            }
            // Adds 8dp below whichever view was chosen, so the row ends the same way in both
            // states.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
