package com.weldaza.fma.feature.performancemetrics.presentation.state

import android.os.Parcelable
import androidx.annotation.Keep
import entity.ActivityEntity
import kotlinx.parcelize.Parcelize

/** A past visit's metrics (site, visit, class), or a progress update ([xActivityType] set: its values and ranks). */
@Parcelize
@Keep
data class PerformanceMetricsScreenArgs(
    val siteId: Long = 0,
    val visitId: Long = 0,
    val className: String = "",
    val classDate: String = "",
    val classTime: String = "",
    val classDuration: String = "",
    val classDurationDescription: String = "",
    val activityEntity: ActivityEntity? = null,
    val xActivityType: String? = null,
    val midpointValue: Double = 0.0,
    val unit: String = "",
    val previous: Double = 0.0,
    val newValue: Double = 0.0,
    val newRank: String? = null,
    val oldRank: String? = null,
    val achievementId: Long = 0,
) : Parcelable
