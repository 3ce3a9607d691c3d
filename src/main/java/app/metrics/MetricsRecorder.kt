/*
 * Lets callers begin a named timing measurement; the extra data defaults to none.
 */
package app.metrics

import com.weldaza.fma.core.feature.analytics.metrics.MetricsName

interface MetricsRecorder {

    fun startMetricMeasure(
        startTime: Long,
        measurementName: MetricsName,
        additionalData: MutableMap<String, Any?>? = null
    )

}
