// Stand-in for androidx.compose.ui.graphics.ImageBitmap (Compose UI): wraps an Android Bitmap.
package androidx.compose.ui.graphics

import android.graphics.Bitmap

class ImageBitmap internal constructor(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    override fun toString(): String = "bitmap ${width}x$height"
}

fun Bitmap.asImageBitmap(): ImageBitmap = ImageBitmap(this)
