/*
 * Builds three account-action rows for the More screen: sign in, sign out and create account. Each
 * composable puts one full-width button in a top-arranged, horizontally centred Column that takes
 * the caller's modifier, and passes the click to the supplied callback. Button labels come from
 * MoreSignInViewContent, and no state is held here.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.buttons.FlatButton
import com.weldaza.fma.core.compose.buttons.OutlinedButton
import com.weldaza.fma.core.compose.theme.AppColors

@Composable
fun MoreSignInView(
    modifier: Modifier = Modifier,
    onSignInClick: () -> Unit
) {
    // The caller's modifier goes on the Column, while the button always fills the Column's width,
    // so callers size the row and the button follows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BrandButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSignInClick() },
            content = MoreSignInViewContent.signIn()
        )
    }
}

@Composable
fun MoreSignOutView(
    modifier: Modifier = Modifier,
    onSignOutClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background stays AppColors.surface whether enabled or disabled, so only the content
        // colour changes: border when enabled, error when disabled.
        FlatButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSignOutClick() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.surface,
                contentColor = AppColors.border,
                disabledBackgroundColor = AppColors.surface,
                disabledContentColor = AppColors.error
            ),
            content = MoreSignInViewContent.signOut()
        )
    }
}

@Composable
fun MoreCreateAccountView(
    modifier: Modifier = Modifier,
    onCreateAccountClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same layout as the sign-in row, but with the outlined button style.
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onCreateAccountClick() },
            content = MoreSignInViewContent.createAccount()
        )
    }
}
