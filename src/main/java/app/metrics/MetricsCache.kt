/*
 * Keeps one pending timing per metric name in process-wide state. startMetricMeasure records a
 * start time, addMetricData attaches extra values, and stopMetric turns the start into an elapsed
 * duration and removes the entry. A second start for the same name replaces the first, and
 * cancelMetric drops an entry without reporting it.
 */
package app.metrics

import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import java.util.EnumMap

object MetricsCache : MetricsRecorder {

    private val metricsByName = EnumMap<MetricsName, MetricValue?>(MetricsName::class.java)

    override fun startMetricMeasure(
        startTime: Long,
        measurementName: MetricsName,
        additionalData: MutableMap<String, Any?>?
    ) {
        // A non-positive start time is ignored, leaving any earlier entry for this name untouched.
        if (startTime <= 0) {
            return
        }
        metricsByName[measurementName] = MetricValue(startTime, additionalData)
    }

    fun addMetricData(measurementName: MetricsName, key: String, value: Any) {
        // Does nothing if no measurement is pending for this name.
        metricsByName[measurementName]?.putAdditionalData(key, value)

    }

    fun hasMetric(measurementName: MetricsName): Boolean {
        return metricsByName.containsKey(measurementName)
    }

    fun cancelMetric(metricName: MetricsName) {
        metricsByName.remove(metricName)
    }

    /**
     * Stop metric measurement
     * @param endTime end time of the measurement
     * @param measurementName measurement name
     */
    fun stopMetric(endTime: Long, measurementName: MetricsName): MetricValue? {
        val metric = metricsByName[measurementName] ?: return null
        if (metric.timeInLong >= endTime) { // nothing to report when the start is not before the end
            return null
        }
        // A non-positive end time also returns null and leaves the entry pending.
        if (endTime <= 0) {
            return null
        }
        // Overwrites the start time with the duration in the same object; for example, start 1000
        // and end 1500 leave timeInLong at 500.
        val reportedTime = endTime - metric.timeInLong
        metric.timeInLong = reportedTime
        metricsByName.remove(measurementName)
        return metric
    }
}
