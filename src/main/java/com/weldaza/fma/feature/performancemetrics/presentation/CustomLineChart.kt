package com.weldaza.fma.feature.performancemetrics.presentation

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.weldaza.gethotyoga.R

/** The heart-rate chart of a class: beats per minute over the class's minutes. */
class CustomLineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LineChart(context, attrs) {
    init {
        setNoDataText(context.getString(R.string.performance_metrics_no_heart_rate))
    }

    /** Plots [bpm], one value per minute of the class. */
    fun setHeartRates(bpm: List<Int>) {
        data = if (bpm.isEmpty()) {
            null
        } else {
            LineData(LineDataSet(bpm.mapIndexed { minute, value -> Entry(minute.toFloat(), value.toFloat()) }, context.getString(R.string.performance_metrics_bpm)))
        }
    }
}
