// Stands in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (not on Maven Central): a labelled line.
package com.github.mikephil.charting.data

class LineDataSet(val entries: List<Entry>, val label: String)
