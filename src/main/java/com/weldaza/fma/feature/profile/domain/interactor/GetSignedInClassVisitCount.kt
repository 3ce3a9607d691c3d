/*
 * Emits a visit count as a flow: a request is built from the params, and the repository's count
 * flow is forwarded.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.remote.VisitRepository
import params.VisitCountParam as VisitCountParams

class GetSignedInClassVisitCount(
    private val getVisitCountRequestBuilder: GetVisitCountRequestBuilder,
    private val userVisitsRepository: VisitRepository
) : ParameterizedFlowUseCase<VisitCountParams, Int> {
    /**
     * Nothing runs until collection, and each collection rebuilds the request.
     */
    override fun invoke(param: VisitCountParams?): Flow<Int> = flow {
        val request = getVisitCountRequestBuilder(param)
        // With no request, a single 0 is emitted and the repository is never queried.
        if (request == null) {
            emit(0)
        } else {
            emitAll(userVisitsRepository.getUserVisitCount(request))
        }
    }
}
