package com.weldaza.fma.feature.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.gethotyoga.R

/** The label of the sign-in button. */
@Composable
fun IconButtonContent() {
    Text(stringResource(R.string.sign_in_title))
}
