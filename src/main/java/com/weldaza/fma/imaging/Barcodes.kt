/*
 * Renders text as a barcode bitmap, one pixel per matrix cell.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws [content] as a black-on-white barcode of [format], [width] by [height] pixels. */
fun createBarcodeBitmap(width: Int, height: Int, content: String, format: BarcodeFormat): Bitmap {
    // ZXing throws WriterException for content the format cannot encode, and the matrix can come
    // out larger than requested.
    val matrix = MultiFormatWriter().encode(content, format, width, height)
    // Cells are read row by row: with width 5, index 7 reads cell x 2, y 1.
    val pixels = IntArray(matrix.width * matrix.height) { index ->
        if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
