// Stands in for va.BitmapImage (an R8-renamed image type of an unnamed library): an image held as an Android bitmap.
package va

import android.graphics.Bitmap

class BitmapImage(val bitmap: Bitmap)
