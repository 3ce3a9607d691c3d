/*
 * Shows the promotion passed in the fragment arguments as a Compose screen: its image loaded from
 * the full URL, its title and, when it has one, its link as plain text. The screen is built in
 * onCreateView, so the arguments must already hold the promo when the fragment is created.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import coil.compose.rememberAsyncImagePainter
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.model.Promo

/** A what's-hot promotion (argument `promo`) opened from the Home pager: its image, title and link. */
class PromoDetailsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The arguments must contain a Promo under "promo". requireArguments throws when there is
        // no bundle, and the !! throws when the key is missing. The suppression covers the
        // single-argument getParcelable, which is deprecated on newer Android versions.
        @Suppress("DEPRECATION")
        val promo = requireArguments().getParcelable<Promo>("promo")!!
        return ComposeView(requireContext()).apply {
            setContent {
                BmaTheme {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Image(painter = rememberAsyncImagePainter(promo.fullUrl), contentDescription = promo.title)
                        Text(text = promo.title, modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
                        // An empty link adds no row, so the column ends at the title.
                        if (promo.link.isNotEmpty()) Text(text = promo.link, modifier = Modifier.padding(top = 8.dp))
                    }
                }
            }
        }
    }
}
