// Stands in for MPAndroidChart's com.github.mikephil.charting.data.LineData (not on Maven Central): a chart's lines.
package com.github.mikephil.charting.data

class LineData(vararg dataSets: LineDataSet) {
    val dataSets: List<LineDataSet> = dataSets.toList()
}
