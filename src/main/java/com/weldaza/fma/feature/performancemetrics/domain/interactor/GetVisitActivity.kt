package com.weldaza.fma.feature.performancemetrics.domain.interactor

import app.remote.AuthTokenManager
import com.weldaza.fma.feature.performancemetrics.data.MetricsService
import com.weldaza.fma.feature.performancemetrics.data.VisitActivity

/** The activity recorded in the class of the signed-in member's visit [visitId] at site [siteId]. */
class GetVisitActivity(private val metricsService: MetricsService, private val authTokenManager: AuthTokenManager) {
    suspend operator fun invoke(siteId: Long, visitId: Long): VisitActivity {
        val token = authTokenManager.token?.accessToken ?: throw IllegalStateException("Metrics are shown to a signed-in member")
        return metricsService.getVisitActivity("Bearer $token", siteId, visitId)
    }
}
