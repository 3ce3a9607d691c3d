/*
 * Streams pages of the user's previous visits by turning the optional params into a request with
 * the builder and then forwarding the repository's page flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ItemPage
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.VisitEntity
import app.remote.VisitRepository
import visits.VisitsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository
) : ParameterizedFlowUseCase<VisitsParams?, ItemPage<VisitEntity>> {

    override fun invoke(param: VisitsParams?): Flow<ItemPage<VisitEntity>> = flow {
        val request = getPreviousVisitsRequestBuilder(param)
        // When the builder returns null, collectors get one ItemPage of 0 with no items and the
        // flow completes without touching the repository.
        if (request == null) {
            emit(ItemPage(0, emptyList()))
            return@flow
        }
        emitAll(userVisitsRepository.getUserVisits(request = request))
    }
}
