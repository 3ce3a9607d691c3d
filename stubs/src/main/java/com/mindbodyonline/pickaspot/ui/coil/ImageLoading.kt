// Stands in for the Pick-a-Spot library's image loading (com.mindbodyonline.pickaspot.ui.coil, over Coil): loads a
// spot icon into an ImageView. Without an image loader here, the view shows the placeholder while the URL is kept.
package com.mindbodyonline.pickaspot.ui.coil

import android.graphics.drawable.Drawable
import android.widget.ImageView

fun ImageView.load(url: String?, placeholder: Drawable?) {
    contentDescription = url
    setImageDrawable(placeholder)
}
