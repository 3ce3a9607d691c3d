package com.weldaza.fma.core.data

import app.booking.api.ClassBookingApi
import app.mapping.toVisitDomain
import app.remote.CacheStrategy
import app.remote.VisitRepository
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.core.domain.ItemPage
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.VisitCountRequest
import request.VisitListRequest
import java.io.IOException
import java.time.format.DateTimeFormatter

/** The member's visits on the business API ([classBookingApi]): their list, cancelling them, their cancellability and count. */
class VisitRepositoryImpl(
    private val classBookingApi: ClassBookingApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : VisitRepository {

    /** Cancels visit [visitId] at site [siteId] of the member acting now. */
    override suspend fun deleteVisit(siteId: String?, visitId: Long) {
        val userId = getSelectedIdentityUserId()?.value ?: throw IllegalStateException("Nobody is signed in")
        classBookingApi.deleteVisit(siteId.orEmpty(), userId, visitId.toString())
    }

    override suspend fun getUserVisitCount(request: VisitCountRequest, source: CacheStrategy?): Flow<Int> = flow {
        emit(
            classBookingApi.getVisitCount(
                request.userId,
                request.clientId,
                request.startDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                request.endDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            )
        )
    }

    /** One page of the member's visits as [request] asks; visits the app cannot read, and cancelled ones (no booking), are left out. */
    override suspend fun getUserVisits(request: VisitListRequest, source: CacheStrategy?): Flow<ItemPage<VisitEntity>> = flow {
        val visits = classBookingApi.getUserVisits(
            request.userId,
            request.startDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            request.endDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            request.count,
            request.page,
            request.sortDescending,
            request.includeCanceled,
        )
        emit(ItemPage(request.page, visits.filter { it.cancelled != true }.mapNotNull { runCatching { it.toVisitDomain() }.getOrNull() }))
    }

    /** Whether the member can cancel visit [visitId], and how late; null when the site has no such visit. */
    override suspend fun cancelVisit(userId: IdentityUserId, siteId: SiteId, visitId: Long): VisitCancelModel? {
        val response = classBookingApi.getVisitCancellability(siteId.stringValue, userId.value, visitId.toString())
        if (response.code() == 404) return null
        if (!response.isSuccessful) throw IOException("Visit $visitId: HTTP ${response.code()}")
        return response.body()
    }
}
