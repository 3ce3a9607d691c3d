/*
 * Builds a flow of pass list items for the selected identity user across that user's site ids,
 * wrapping each pass as inactive. Both lookups run only when the flow is collected. An empty site
 * list or a null user id yields a single empty list. Otherwise the repository's pass stream is
 * forwarded, with each emitted list mapped into items. The optional param only decides whether the
 * cache-only strategy is used.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.presentation.PassListItem
import param.FindPassesParam
import app.remote.CacheStrategy
import app.remote.PassRepository
import params.PassesParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetInactivePasses(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val userPassesRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds
) : ParameterizedFlowUseCase<PassesParams?, List<PassListItem>> {

    override fun invoke(param: PassesParams?): Flow<List<PassListItem.Pass>> {
        return flow {
            val selectedIdentityUserId = getSelectedIdentityUserId()
            val filteredQueriedSites = getUserSiteIds()

            // The site check comes before the user check, so an empty site list ends the flow
            // after one empty emission even when a user id exists.
            if (filteredQueriedSites.isEmpty()) {
                emit(emptyList())
                return@flow
            }

            if (selectedIdentityUserId != null) {
                // The query is sorted by expiration date with the false flag; the other positional
                // values are sent unchanged on every call.
                val request = FindPassesParam(
                    selectedIdentityUserId,
                    filteredQueriedSites,
                    0,
                    false,
                    20,
                    listOf(PassesSortOrderEntity.EXPIRATION_DATE to false)
                )
                // A null param, or one with isCacheOnly false, passes a null strategy so the
                // repository applies its own default.
                emitAll(userPassesRepository.observePasses(
                    request,
                    if (param != null && param.isCacheOnly) CacheStrategy.CacheOnly else null
                ).map { passes ->
                    passes.map {
                        // Every pass from this query is marked inactive, whatever the pass itself
                        // holds.
                        PassListItem.Pass(
                            isActive = false,
                            pass = it
                        )
                    }
                })
            } else {
                emit(emptyList())
            }
        }
    }

    companion object
}
