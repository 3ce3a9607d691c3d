package com.weldaza.fma.core.data

import app.booking.api.ClassBookingApi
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

/** The member's visits on the business API ([classBookingApi]): cancelling them, their cancellability and count. */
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

    /**
     * The member's visit list is read by the profile schedule, whose visit details and rating states are not part
     * of the app yet; until they are, asking for it fails.
     */
    override suspend fun getUserVisits(request: VisitListRequest, source: CacheStrategy?): Flow<ItemPage<VisitEntity>> =
        throw UnsupportedOperationException("The visit list comes with the profile schedule")

    /** Whether the member can cancel visit [visitId], and how late; null when the site has no such visit. */
    override suspend fun cancelVisit(userId: IdentityUserId, siteId: SiteId, visitId: Long): VisitCancelModel? {
        val response = classBookingApi.getVisitCancellability(siteId.stringValue, userId.value, visitId.toString())
        if (response.code() == 404) return null
        if (!response.isSuccessful) throw IOException("Visit $visitId: HTTP ${response.code()}")
        return response.body()
    }
}
