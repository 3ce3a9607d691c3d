/*
 * All strokes build up in one Path: touch events extend it and ask for a redraw, onDraw paints it
 * on screen, and signature() paints the same path onto a white bitmap of the view's size.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Where the member signs the liability waiver with a finger; [signature] is the drawing (null before any stroke). */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val path = Path()
    private var hasStrokes = false
    private val paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 4f
        isAntiAlias = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A press only starts a subpath, and the move or lift that follows draws to it and
            // records that a stroke exists.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                hasStrokes = true
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    fun signature(): Bitmap? {
        if (!hasStrokes) return null
        // Both sizes are held to at least 1 pixel, since createBitmap rejects a zero width or
        // height, as before the first layout.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawPath(path, paint)
        }
        return bitmap
    }
}
