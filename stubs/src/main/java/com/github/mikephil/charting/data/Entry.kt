// Stands in for MPAndroidChart's com.github.mikephil.charting.data.Entry (not on Maven Central): one point of a chart.
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float)
