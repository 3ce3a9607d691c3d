/*
 * Handles a user's visits: deletes or cancels one, and returns the visit count or a page of visits
 * as Flows.
 */
package app.remote

import com.weldaza.fma.core.domain.ItemPage
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow
import request.VisitCountRequest
import request.VisitListRequest

interface VisitRepository {
    /**
     * siteId is a nullable String here but a SiteId in cancelVisit.
     */
    suspend fun deleteVisit(siteId: String?, visitId: Long)

    /**
     * Suspends and also returns a Flow, so callers await the call before collecting it.
     */
    suspend fun getUserVisitCount(
        request: VisitCountRequest,
        source: CacheStrategy? = null
    ): Flow<Int>

    suspend fun getUserVisits(
        request: VisitListRequest,
        source: CacheStrategy? = null
    ): Flow<ItemPage<VisitEntity>>

    /**
     * The cancel result may be null.
     */
    suspend fun cancelVisit(
        userId: IdentityUserId,
        siteId: SiteId,
        visitId: Long
    ): VisitCancelModel?
}
