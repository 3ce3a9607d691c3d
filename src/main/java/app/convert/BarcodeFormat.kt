/*
 * Translates short lowercase format names into ZXing barcode formats.
 */
package app.convert

import com.google.zxing.BarcodeFormat

/**
 * Names matched exactly, so unknown or differently cased input silently becomes CODE_39.
 */
fun String.toBarcodeFormat() = when (this) {
    "code39" -> BarcodeFormat.CODE_39
    "ean8" -> BarcodeFormat.EAN_8
    "ean13" -> BarcodeFormat.EAN_13
    "code128" -> BarcodeFormat.CODE_128
    else -> BarcodeFormat.CODE_39
}
