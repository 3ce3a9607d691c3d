/*
 * Widens the end padding to fit the content description's text, then draws that text inside the
 * padding, one gap past the image and vertically centred.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ImageView

/** An image button that shows its word, its content description, beside its image. */
class LabelledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {
    private val gap = 8 * resources.displayMetrics.density
    private val wordPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        textSize = 14 * resources.displayMetrics.scaledDensity
        color = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary)).run {
            getColor(0, Color.BLACK).also { recycle() }
        }
    }
    private val word: String get() = contentDescription?.toString().orEmpty()

    init {
        // The end padding becomes the gap plus the text's width, measured once here: at density 2,
        // 16 + 60 = 76 px for a 60 px word.
        setPaddingRelative(paddingStart, paddingTop, (gap + wordPaint.measureText(word)).toInt(), paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Centres the text vertically, since ascent is negative: with height 48, ascent -13 and
        // descent 3, the baseline is 24 + 5 = 29.
        val baseline = height / 2f - (wordPaint.descent() + wordPaint.ascent()) / 2
        canvas.drawText(word, width - paddingEnd + gap, baseline, wordPaint)
    }
}
