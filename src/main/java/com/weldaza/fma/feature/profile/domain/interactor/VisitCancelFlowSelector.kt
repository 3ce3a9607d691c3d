/*
 * Chooses the cancellation flow for a visit by its program type. Class and enrollment visits are
 * mapped to a detail and cancelled through CancelClass. Appointments are mapped to a summary and
 * cancelled through CancelAppointmentFlow. The Boolean flow comes straight from the chosen use
 * case.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper2.toDetail
import app.mapper2.toSummary
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.VisitEntity
import com.mindbodyonline.domain.ProgramType
import kotlinx.coroutines.flow.Flow

class VisitCancelFlowSelector(
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointmentFlow,
) : ParameterizedFlowUseCase<VisitEntity, Boolean> {
    private fun classFlow(visitEntity: VisitEntity): Flow<Boolean> {
        return cancelClass.invoke(visitEntity.toDetail())
    }

    private fun appointmentFlow(visitEntity: VisitEntity): Flow<Boolean> {
        return cancelAppointment.invoke(visitEntity.toSummary())
    }

    override fun invoke(visitEntity: VisitEntity?): Flow<Boolean> {
        if (visitEntity == null) throw IllegalArgumentException()
        // Any other program type throws NotImplementedError, and a null visit throws
        // IllegalArgumentException, both before any flow is created.
        return when (visitEntity.programType) {
            ProgramType.CLASS,
            ProgramType.ENROLLMENT -> classFlow(visitEntity)
            ProgramType.APPOINTMENT -> appointmentFlow(visitEntity)
            else -> throw NotImplementedError()
        }
    }
}
