/*
 * Suspending contract for a client's visits: a list shaped by a VisitListQuery and a
 * CacheStrategy, and one visit by id.
 */
package app.visits

import app.remote.CacheStrategy

import metrics.AppointmentMetrics
import app.visits.model.Visit2

import app.visits.query.VisitDetailQuery
import app.visits.query.VisitListQuery

interface VisitRepository {
    suspend fun fetchVisits(clientId: String, requestParams: VisitListQuery, source: CacheStrategy): List<AppointmentMetrics>
    suspend fun fetchVisit(clientId: String, visitId: Long, requestParams: VisitDetailQuery): Visit2
}
