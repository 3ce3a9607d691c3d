package com.weldaza.fma.feature.home.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.feature.more.compose.MoreCreateAccountView
import com.weldaza.fma.feature.more.compose.MoreSignInView
import databinding.FragmentHomeBinding

/**
 * The Home tab's header above the module list: signed out, the sign-in and create-account prompts (as the More
 * tab offers them), which ask the home view model to open the sign-in screen.
 */
@Composable
fun homeContent(binding: FragmentHomeBinding) {
    val viewModel = binding.viewModel ?: return
    val signedIn by viewModel.isSignedIn.observeAsState(initial = true)
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        if (!signedIn) {
            MoreSignInView(modifier = Modifier.fillMaxWidth(), onSignInClick = { viewModel.onLoginClicked() })
            MoreCreateAccountView(modifier = Modifier.fillMaxWidth(), onCreateAccountClick = { viewModel.onCreateAccountClicked() })
        }
    }
}
