package app.ui.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import app.share.resolveColorAttribute
import va.BitmapImage
import va.BitmapImageFactory

fun Array<Drawable>.tintAll(
    context: Context,
    @AttrRes colorAttribute: Int
) {
    forEach { it.setTint(context.resolveColorAttribute(colorAttribute)) }
}

/**
 * Renders this [Drawable] to a [BitmapImage] utilizing its intrinsic width and height.
 */
fun Drawable.toImage(): BitmapImage {
    return drawToImage(intrinsicWidth, intrinsicHeight)
}

/**
 * Renders this [Drawable] to a [BitmapImage] with the desired [width] and [height].
 */
fun Drawable.drawToImage(width: Int, height: Int): BitmapImage {
    val canvas = Canvas()
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvas.setBitmap(bitmap)
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapImageFactory.fromBitmap(bitmap)
}
