/*
 * Produces a flow of upcoming visits for the given params. The request builder turns the params
 * into a request; if it returns null, the flow emits one empty list. Otherwise each list from the
 * repository's paged visits is rewritten item by item using that item's site settings.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.VisitRepository
import app.sitesettings.GetSiteSettingsParam
import request.VisitListRequest
import visits.VisitsParams
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository,
    private val getSiteSettings: GetSiteSettings,
) : ParameterizedFlowUseCase<VisitsParams, List<VisitEntity>> {

    /**
     * The site settings lookup runs once for every item in every emitted page, so three visits at
     * one site cause three lookups.
     */
    private suspend fun getVisits(request: VisitListRequest): Flow<List<VisitEntity>> =
        userVisitsRepository.getUserVisits(request).map { pagedItems ->
            pagedItems.items.map { item ->
                val settings = getSiteSettings(
                    GetSiteSettingsParam(
                        item.location.siteId.toString()
                    )
                )

                // Secondary visits are not cancellable unless the site has sign-in disabled
                if (item.details is VisitDetails.SecondaryVisitType && !settings.isSignInDisabled) {
                    // Only cancellabilityStatus is replaced, and the rest of the visit and its
                    // class details are kept.
                    item.copy(
                        details = VisitDetails.SecondaryVisitType(
                            item.details.classVisitDetails.copy(cancellabilityStatus = CancellabilityStatus.NotCancellable)
                        )
                    )
                } else {
                    // Other visit types, and secondary visits at sites with sign-in disabled, pass
                    // through unchanged.
                    item
                }
            }
        }

    override fun invoke(param: VisitsParams?): Flow<List<VisitEntity>> =
        flow {
            // The request is built only when the flow is collected, and again for each collector.
            when (val request = getUpcomingVisitsRequestBuilder.build(param)) {
                null -> {
                    emit(emptyList())
                }

                else -> {
                    // emitAll forwards every later repository emission, so collectors get each
                    // updated list.
                    emitAll(getVisits(request))
                }
            }
        }
}
