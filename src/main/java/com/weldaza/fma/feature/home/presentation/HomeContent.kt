package com.weldaza.fma.feature.home.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.weldaza.fma.model.Promo
import com.weldaza.gethotyoga.R
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import home.mapping.toLabelText
import com.weldaza.fma.feature.more.compose.MoreCreateAccountView
import com.weldaza.fma.feature.more.compose.MoreSignInView
import databinding.FragmentHomeBinding

/**
 * The what's-hot pager under its [label]: each promo group of the selected gym with its promos' titles; a tap on a
 * promo opens its details ([onPromoClick]), its "Learn more" its link ([onLinkClick]).
 */
@Composable
fun promosPager(viewModel: PromosPagerViewModel, label: WhatsHotLabel, onPromoClick: (Promo) -> Unit, onLinkClick: (Promo) -> Unit) {
    if (viewModel.groups.value.isNotEmpty()) {
        Text(text = label.toLabelText(LocalContext.current), modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
    viewModel.groups.value.forEach { group ->
        Text(text = group.name, modifier = Modifier.padding(top = 16.dp))
        group.registrations.forEach { promo ->
            Text(text = promo.title, modifier = Modifier.clickable { onPromoClick(promo) })
            if (promo.link.isNotEmpty()) {
                Text(text = stringResource(R.string.promo_learn_more), modifier = Modifier.clickable { onLinkClick(promo) })
            }
        }
    }
}

/**
 * The Home tab's header above the module list: signed out, the sign-in and create-account prompts (as the More
 * tab offers them), which ask the home view model to open the sign-in screen; then the what's-hot promos.
 */
@Composable
fun homeContent(binding: FragmentHomeBinding) {
    val viewModel = binding.viewModel ?: return
    val signedIn by viewModel.isSignedIn.observeAsState(initial = true)
    val locationName by viewModel.locationName.observeAsState(initial = "")
    val whatsHotLabel by viewModel.whatsHotLabel.observeAsState(initial = WhatsHotLabel.Updates)
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = locationName,
            modifier = Modifier.clickable { viewModel.onLocationClicked() },
            style = MaterialTheme.typography.h6,
        )
        if (!signedIn) {
            MoreSignInView(modifier = Modifier.fillMaxWidth(), onSignInClick = { viewModel.onLoginClicked() })
            MoreCreateAccountView(modifier = Modifier.fillMaxWidth(), onCreateAccountClick = { viewModel.onCreateAccountClicked() })
        }
        promosPager(viewModel.promosPagerViewModel, whatsHotLabel, viewModel::onPromoClicked, viewModel::onPromoLinkClicked)
    }
}
