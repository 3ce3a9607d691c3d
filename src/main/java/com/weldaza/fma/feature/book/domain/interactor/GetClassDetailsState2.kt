/*
 * Builds the class details screen state for one class and program by combining the repository's
 * class details stream with its payment status stream. Each pair of latest values is mapped to an
 * entity, wrapped with the payment status and passed to the history recorder before it is emitted.
 * Payment status failures become UNKNOWN, and failures from the details stream are not caught.
 */
package com.weldaza.fma.feature.book.domain.interactor

import bookrequest.ClassDetailsStateRequest
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import com.weldaza.fma.feature.navigation.domain.interactor.ClassHistoryRecorder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import app.mapper2.ClassDetailsMapper
import app.remote.ClassRepository

class GetClassDetailsState2(
    private val classRepositoryLegacy: ClassRepository,
    private val selectClass: ClassHistoryRecorder,
) : ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState> {
    /*
    * Lookup the class details and the payment status from the repository
    * */

    override operator fun invoke(param: ClassDetailsStateRequest?): Flow<ClassDetailsState> {
        // A null request is rejected with an IllegalArgumentException that has no message, so
        // callers must always pass one.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // combine emits only after both streams have produced a value, and again whenever either
        // emits. This means selectClass runs for every emitted state, not just once. The mapper
        // receives the raw payment status, while the state swaps a null status for UNKNOWN.
        return combine(
            classRepositoryLegacy.fetchClassDetails(param.classId, param.programId),
            classRepositoryLegacy.fetchClassPaymentStatus(
                param.classId,
                param.programId,
            )
                .catch { emit(ClassPaymentStatusType.UNKNOWN) }
        ) { classEntity, paymentStatus ->
            ClassDetailsMapper.toClassEntity(classEntity, paymentStatus)
                .let { entity -> ClassDetailsState(entity, paymentStatus ?: ClassPaymentStatusType.UNKNOWN) }
                .also { selectClass(it) }
        }
    }
}
