package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.weldaza.gethotyoga.R

/** Share sheets of the app. */
object ShareUtils {
    /** A chooser sharing [text] (the link carries the item; [thumbnail] is not attached to the text share). */
    fun createShareIntent(context: Context, text: String, @Suppress("UNUSED_PARAMETER") thumbnail: Drawable): Intent {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return Intent.createChooser(send, context.getString(R.string.video_share_title))
    }
}
