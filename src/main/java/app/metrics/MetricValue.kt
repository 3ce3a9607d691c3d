/*
 * Holds a metric's time (first a start time, later an elapsed duration) plus optional extra data.
 */
package app.metrics

data class MetricValue(
    var timeInLong: Long,
    var passedThroughAdditionalData: MutableMap<String, Any?>?
) {
    fun putAdditionalData(key: String, value: Any?) {
        // Creates the map on first put when it is null; otherwise writes into the existing map.
        passedThroughAdditionalData?.set(key, value) ?: run {
            passedThroughAdditionalData = mutableMapOf(key to value)
        }
    }
}
