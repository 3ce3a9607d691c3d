package com.weldaza.fma.feature.performancemetrics.data

/**
 * The progress of the member's latest measured class ([achievementId], its visit): [xActivityType] went from
 * [previousValue] to [newValue] [unit] (their average [midpointValue]), with the rank of its program before and after.
 */
data class PendingProgressUpdate(
    val achievementId: Long,
    val xActivityType: String,
    val unit: String,
    val previousValue: Double,
    val newValue: Double,
    val midpointValue: Double,
    val rankProgress: RankProgress?,
)
