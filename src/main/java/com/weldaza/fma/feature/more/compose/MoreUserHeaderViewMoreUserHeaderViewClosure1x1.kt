package com.weldaza.fma.feature.more.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.weldaza.fma.imaging.createBarcodeBitmap
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the client id as a barcode of the given size and stores it in the header's bitmap state.
 */
internal class MoreUserHeaderViewMoreUserHeaderViewClosure1x1(
    private val width: Int,
    private val height: Int,
    private val clientId: String,
    private val barcodeFormat: BarcodeFormat,
    private val bitmapState: MutableState<ImageBitmap?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val barcodeBitmap = createBarcodeBitmap(
            width = width,
            height = height,
            content = clientId,
            format = barcodeFormat,
        ).asImageBitmap()
        bitmapState.value = barcodeBitmap
    }
}
