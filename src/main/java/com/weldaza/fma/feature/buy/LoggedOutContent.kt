/*
 * Shows one full-width branded button with the sign-in title. Tapping it navigates from the
 * categories screen to the authentication activity in login mode.
 */
package com.weldaza.fma.feature.buy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.gethotyoga.R

/** The signed-out Buy tab's sign-in button; it opens the sign-in screen from the tab's fragment [lifecycleOwner]. */
@Composable
fun LoggedOutContent(lifecycleOwner: LifecycleOwner) {
    // The owner is cast to a Fragment to reach its NavController; any other owner makes the cast
    // null, and the tap then does nothing.
    BrandButton(
        onClick = {
            (lifecycleOwner as? Fragment)?.findNavController()?.navigate(
                CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(AuthenticationActivity.StartMode.LOGIN)
            )
        },
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    ) {
        Text(text = stringResource(R.string.sign_in_title))
    }
}
