// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (not on Maven Central): a chart view
// holding its line data; it draws each data set as a polyline scaled to the view, or its no-data text.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.LineData

/**
 * Draws each non-empty set as plain lines in one paint over a shared x and y range, with no axes,
 * legend or per-set colours.
 */
open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f; textSize = 32f }
    private var noDataText = "No chart data available."

    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        if (sets.isEmpty()) {
            canvas.drawText(noDataText, 0f, height / 2f, paint)
            return
        }
        val entries = sets.flatMap { it.entries }
        val (minX, maxX) = entries.minOf { it.x } to entries.maxOf { it.x }
        val (minY, maxY) = entries.minOf { it.y } to entries.maxOf { it.y }
        fun px(x: Float) = if (maxX > minX) (x - minX) / (maxX - minX) * width else 0f
        fun py(y: Float) = if (maxY > minY) height - (y - minY) / (maxY - minY) * height else height / 2f
        sets.forEach { set ->
            set.entries.zipWithNext().forEach { (a, b) -> canvas.drawLine(px(a.x), py(a.y), px(b.x), py(b.y), paint) }
        }
    }
}
