// Stand-in for the maker's image file helper (com.mindbodyonline.android.views.ImageFiles): saves a bitmap as a JPEG file.
package com.mindbodyonline.android.views

import android.graphics.Bitmap
import java.io.File

object ImageFiles {
    /** Writes [bitmap] as JPEG of [quality] to [name] in [dir] (recycling it after when [recycle]); the file. */
    @JvmStatic
    fun saveBitmap(name: String, dir: File, bitmap: Bitmap, recycle: Boolean, quality: Int): File {
        dir.mkdirs()
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        if (recycle) bitmap.recycle()
        return file
    }
}
