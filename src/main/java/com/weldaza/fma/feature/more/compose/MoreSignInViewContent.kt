/*
 * Supplies the More tab's sign-in, sign-out and create-account button labels as RowScope content
 * lambdas for button slots. Each lambda shows a single Text from a string resource.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.gethotyoga.R

/** The labels of the More tab's sign-in, sign-out and create-account buttons. */
object MoreSignInViewContent {
    fun signIn(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_in_title)) }

    fun signOut(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.more_sign_out)) }

    fun createAccount(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.more_create_account)) }
}
