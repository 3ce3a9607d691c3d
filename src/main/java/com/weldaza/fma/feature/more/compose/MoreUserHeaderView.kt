/*
 * Draws a tappable card showing the member's avatar, name and client ID, a "view ID" prompt with
 * an arrow, and a barcode of the client ID when one can be made. The avatar comes from the image
 * URL through Coil, or from a bundled empty avatar. The barcode bitmap is built in a coroutine
 * started once by a LaunchedEffect and written into a remembered state holder. That write
 * recomposes the card, so the barcode appears once it is ready. Null name or ID values hide their
 * rows rather than showing placeholders.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow

import coil.compose.rememberAsyncImagePainter

import com.google.zxing.BarcodeFormat

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R

import kotlinx.coroutines.launch

/**
 * Every argument may be null, and each null hides its part of the card. The barcode also needs
 * both a client ID and a format. The onClick callback fires for a tap anywhere on the card.
 */
@Composable
fun MoreUserHeaderView(
    clientName: String?,
    clientId: String?,
    imageUrl: String?,
    barcodeFormat: BarcodeFormat?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only a non-empty URL is loaded remotely. A null or empty string, such as "", falls back to
    // the local empty-avatar drawable.
    val painter = if (!imageUrl.isNullOrEmpty()) {
        rememberAsyncImagePainter(model = imageUrl)
    } else {
        painterResource(id = R.drawable.bg_empty_avatar)
    }

    val density = LocalDensity.current
    val barcodeHeightDp = dimensionResource(id = R.dimen.member_card_barcode_height)
    // Converts the shared barcode dimension to whole pixels for the bitmap generator. For example,
    // 40dp at density 2.0 gives 80px, and so an 80px × 640px bitmap.
    val barcodeHeightPx = with(density) { barcodeHeightDp.roundToPx() }
    // The barcode bitmap is generated eight times as wide as it is tall
    val barcodeWidthPx = barcodeHeightPx * 8
    
    val coroutineScope = rememberCoroutineScope()
    // The state holder itself is passed to the generator so the coroutine can write into it. The
    // delegated barcodeImage below reads it, and that read makes the write trigger recomposition.
    val barcodeImageState = remember { mutableStateOf<ImageBitmap?>(null) }
    val barcodeImage by barcodeImageState
    
    // The label is computed only when an ID exists. The empty-string branch is never shown,
    // because both places that use it are guarded by clientId != null.
    val clientIdDisplay = if (clientId != null) 
        stringResource(id = R.string.client_id_label, clientId) 
    else 
        ""

    if (clientId != null && barcodeFormat != null) {
        // With Unit as the key, the effect runs only when this composable first enters
        // composition. A later change to clientId or barcodeFormat does not rebuild the barcode.
        // The launched job belongs to the remembered scope, so it is cancelled when the composable
        // leaves composition.
        LaunchedEffect(Unit) {
            // Generates the barcode bitmap and stores it into barcodeImageState
            coroutineScope.launch(
                block = MoreUserHeaderViewMoreUserHeaderViewClosure1x1(
                    barcodeWidthPx,
                    barcodeHeightPx,
                    clientId,
                    barcodeFormat,
                    barcodeImageState
                )
            )
        }
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp)
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Weight 1 gives this avatar-and-text group all width not used by the "view ID"
                // row. A long name then ellipsizes instead of pushing the arrow off the card.
                Row(
                    modifier = Modifier.weight(1f)
                ) {
                    Image(
                        painter = painter,
                        contentDescription = stringResource(id = R.string.brand_logo),
                        modifier = Modifier
                            .size(46.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )

                    Column(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (clientName != null) {
                            Text(
                                text = clientName,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.h6.copy(color = AppColors.secondary)
                            )
                        }
                        if (clientId != null) {
                            Text(
                                text = clientIdDisplay,
                                modifier = Modifier.padding(top = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.caption.copy(color = AppColors.tertiary)
                            )
                        }
                    }
                }

                // Drawn at its natural width. It is purely visual, because the tap is handled by
                // the card's clickable modifier.
                Row {
                    Text(
                        text = stringResource(id = R.string.view_id),
                        modifier = Modifier,
                        style = MaterialTheme.typography.caption.copy(color = AppColors.error)
                    )

                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        tint = AppColors.track,
                        contentDescription = stringResource(id = R.string.view_id),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(12.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            // When clientId is set but barcodeFormat is null, this column still takes its 16dp top
            // padding but stays empty.
            if (clientId != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp,
                            bottom = 0.dp,
                            end = 0.dp,
                            start = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Stays null until the generator coroutine stores a bitmap, so nothing is
                    // drawn on the first frames.
                    if (barcodeImage != null) {
                        Image(
                            bitmap = barcodeImage!!,
                            contentDescription = clientIdDisplay,
                            modifier = Modifier.height(dimensionResource(id = R.dimen.member_card_barcode_height))
                        )
                    }
                }
            }
        }
    }
}
