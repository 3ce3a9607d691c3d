package com.weldaza.fma.feature.performancemetrics.data

/**
 * The activity recorded in the class of a visit: calories, average and maximum heart rate, the heart rate of each
 * minute and the minutes spent in each heart-rate zone.
 */
data class VisitActivity(
    val summary: String?,
    val calories: Int,
    val averageHeartRate: Int,
    val maxHeartRate: Int,
    val heartRates: List<Int>,
    val zoneMinutes: List<Int>,
)
