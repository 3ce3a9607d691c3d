// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not on Maven Central): the bar chart's view.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle)
