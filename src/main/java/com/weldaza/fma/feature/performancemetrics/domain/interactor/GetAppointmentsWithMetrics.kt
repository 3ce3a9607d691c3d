package com.weldaza.fma.feature.performancemetrics.domain.interactor

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.performancemetrics.data.MetricsService
import metrics.AppointmentMetrics

/** The performance metrics recorded for [classInstanceIds] of site [siteId] (none asked, none fetched). */
class GetAppointmentsWithMetrics(private val metricsService: MetricsService) {
    suspend operator fun invoke(siteId: SiteId, classInstanceIds: List<Long>): List<AppointmentMetrics> {
        if (classInstanceIds.isEmpty()) return emptyList()
        return metricsService.getClassMetrics(siteId.id, classInstanceIds.joinToString(","))
    }
}
