/*
 * Builds an avatar view fluently. with creates the loader; load, withInitials and apply store
 * settings; into puts a gray initials drawable in the view and stores the URL as its tag.
 * loadProfileImage chains these for a first and last name.
 */
package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import imageoptions.ImageRequestOptions

/** Loads an avatar into an image view, with the person's initials while no image is there. */
class ImageLoader private constructor(private val context: Context) {
    private var url: String? = null
    private var initials: String = ""
    private var options: ImageRequestOptions = ImageRequestOptions.defaultOptions()

    fun load(url: String?) = apply { this.url = url }

    fun withInitials(context: Context, name: String) = apply {
        // Keeps the first letter of at most two non-blank words, uppercased: "first second third"
        // gives "FS", and a blank name gives an empty string.
        initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
    }

    fun apply(options: ImageRequestOptions) = apply { this.options = options }

    /**
     * Must be called last, because settings made after into do not reach the view.
     */
    fun into(view: ImageView) {
        view.contentDescription = initials
        view.setImageDrawable(InitialsDrawable(initials, options.circleCrop))
        view.tag = url
    }

    private class InitialsDrawable(private val text: String, private val round: Boolean) : Drawable() {
        private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            val b = bounds
            // A round drawable fills a circle whose radius is half the shorter side, leaving the
            // corners transparent.
            if (round) canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, background)
            else canvas.drawRect(b, background)
            // Text size is 40% of the height, so 100 px bounds give 40 px text.
            textPaint.textSize = b.height() * 0.4f
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyphs vertically.
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        override fun setAlpha(alpha: Int) { background.alpha = alpha; textPaint.alpha = alpha }
        /**
         * Only the text takes the filter; the gray background keeps its color.
         */
        override fun setColorFilter(colorFilter: ColorFilter?) { textPaint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = ImageLoader(context)

        /** Loads the person's avatar from [url] into [view], with their initials while there is none. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun loadProfileImage(view: ImageView, firstName: String?, lastName: String?, cacheKey: String, url: String?, options: ImageRequestOptions?) {
            // Null names become empty, so two nulls give " " and no initials.
            with(view.context).load(url).withInitials(view.context, "${firstName.orEmpty()} ${lastName.orEmpty()}")
                .apply(options ?: ImageRequestOptions.defaultOptions()).into(view)
        }
    }
}
