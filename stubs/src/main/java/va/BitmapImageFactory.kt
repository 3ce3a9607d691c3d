// Stands in for va.BitmapImageFactory (an R8-renamed factory of an unnamed library): makes a BitmapImage of a bitmap.
package va

import android.graphics.Bitmap

object BitmapImageFactory {
    fun fromBitmap(bitmap: Bitmap): BitmapImage = BitmapImage(bitmap)
}
