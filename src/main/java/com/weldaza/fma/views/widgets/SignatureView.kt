/*
 * Records finger strokes into one path and redraws it after every touch event. A stroke counts
 * towards the signature only once its finger lifts, and clearing resets both the path and the
 * count.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad the member signs on with a finger; it keeps the strokes drawn. */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }
    /**
     * Only finished strokes are counted, so a press that never lifts adds lines to the path but
     * leaves hasSignature false.
     */
    private var strokes = 0

    /** Called when the member starts signing. */
    var onSigning: (() -> Unit)? = null

    val bitmapConfig: Bitmap.Config get() = Bitmap.Config.ARGB_8888

    fun hasSignature(): Boolean = strokes > 0

    fun clearSignature() {
        path.reset()
        strokes = 0
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each press starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.x, event.y)
                onSigning?.invoke()
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                strokes++
            }
        }
        invalidate()
        // Claiming every event keeps the MOVE and UP events that follow a DOWN coming to this
        // view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
