/*
 * Builds a flow of screen state for one class within a program by joining the repository's
 * class-details flow with its payment-status flow. Nothing is fetched until the returned flow is
 * collected, and a null request throws instead of returning a flow.
 */
package com.weldaza.fma.feature.book.domain.interactor

import booking.ClassDetailsStateRequest
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.f
import app.mapper2.ClassDetailsMapper
import app.remote.ClassRepository

class GetClassDetailsState(private val classRepositoryLegacy: ClassRepository) :
    ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState> {

    override fun invoke(param: ClassDetailsStateRequest?): Flow<ClassDetailsState> {
        return param?.let {
            // combine waits until both sources have emitted once, then emits again on each new
            // value from either, pairing it with the latest value of the other.
            combine(
                classRepositoryLegacy.fetchClassDetails(it.classId, it.programId),
                classRepositoryLegacy
                    .fetchClassPaymentStatus(it.classId, it.programId)
                    .f { },
            ) { classData, paymentState ->
                ClassDetailsState(
                    classData = ClassDetailsMapper.applyPaymentStatus(classData, paymentState),
                    paymentStatus = paymentState,
                )
            }
        } ?: throw IllegalArgumentException()
    }
}
