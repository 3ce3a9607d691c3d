package com.weldaza.fma.feature.performancemetrics.presentation.state

import android.os.Parcelable
import androidx.annotation.Keep
import entity.ActivityEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class PerformanceMetricsScreenArgs(
    val siteId: Long,
    val visitId: Long,
    val className: String,
    val classDate: String,
    val classTime: String,
    val classDuration: String,
    val classDurationDescription: String,
    val activityEntity: ActivityEntity? = null,
) : Parcelable
