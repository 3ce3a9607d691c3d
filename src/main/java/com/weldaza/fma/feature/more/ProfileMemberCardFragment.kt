/*
 * Shows the member card built by MoreViewModel: the first BarcodeNavItem in its list supplies the
 * name, subtitle and check-in id. The id is drawn as a barcode in that item's format. The fragment
 * observes navItems with the view's lifecycle and replaces the Compose content on each list that
 * contains such an item.
 */
package com.weldaza.fma.feature.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.convert.toBarcodeFormat
import app.nav.NavItem
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.imaging.createBarcodeBitmap
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The member card opened from the More tab's header: the member, the studio and the client's check-in id as a barcode. */
class ProfileMemberCardFragment : Fragment() {
    /**
     * by viewModel() gives this fragment its own MoreViewModel, separate from the one MoreFragment
     * holds.
     */
    private val viewModel: MoreViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also { view ->
            viewModel.navItems.observe(viewLifecycleOwner) { items ->
                val card = items.filterIsInstance<NavItem.BarcodeNavItem>().firstOrNull() ?: return@observe
                // This line is reached only when a barcode item exists. Otherwise the earlier
                // content stays, so a first list without one leaves the view empty.
                view.setContent { BmaTheme { MemberCard(card) } }
            }
        }
}

@Composable
private fun MemberCard(card: NavItem.BarcodeNavItem) {
    val clientId = card.message
    // The remember is keyed on the id and format, so the bitmap is rebuilt only when either
    // changes, not on every recomposition.
    val barcode = remember(clientId, card.barcodeFormat) {
        // Without an id or a format, no barcode bitmap is made.
        if (clientId == null || card.barcodeFormat == null) null
        else createBarcodeBitmap(BARCODE_WIDTH_PX, BARCODE_HEIGHT_PX, clientId, card.barcodeFormat.toBarcodeFormat()).asImageBitmap()
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = card.title.orEmpty(), style = MaterialTheme.typography.h6)
        card.subtitle?.let { Text(text = it, style = MaterialTheme.typography.caption) }
        // With no client id, neither the barcode nor the id label appears. With an id but no
        // format, only the label shows.
        if (clientId != null) {
            val idLabel = stringResource(id = R.string.client_id_label, clientId)
            barcode?.let { Image(bitmap = it, contentDescription = stringResource(id = R.string.member_card_barcode)) }
            Text(text = idLabel, style = MaterialTheme.typography.caption)
        }
    }
}

/**
 * The pixel width and height handed to createBarcodeBitmap.
 */
private const val BARCODE_WIDTH_PX = 800
private const val BARCODE_HEIGHT_PX = 200
