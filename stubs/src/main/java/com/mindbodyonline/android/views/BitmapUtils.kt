// Stands in for com.mindbodyonline.android.views.BitmapUtils (the maker's view utilities): drawing a view into a bitmap and PNG bytes.
package com.mindbodyonline.android.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.ByteArrayOutputStream

object BitmapUtils {
    /** [view] drawn into a bitmap [width] pixels wide (height in proportion). */
    @JvmStatic
    fun captureView(view: View, width: Int, config: Bitmap.Config): Bitmap {
        val sourceWidth = view.width.coerceAtLeast(1)
        val scale = width.toFloat() / sourceWidth
        val bitmap = Bitmap.createBitmap(width, (view.height.coerceAtLeast(1) * scale).toInt().coerceAtLeast(1), config)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun toByteArray(bitmap: Bitmap, quality: Int): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, quality, it) }.toByteArray()
}
