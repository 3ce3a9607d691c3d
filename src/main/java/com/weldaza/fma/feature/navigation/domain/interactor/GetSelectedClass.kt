/*
 * Reads the class entity of the pending-item queue's current entry, either as a stream or as one
 * suspending peek. It yields null whenever that entry is not a ClassNavEntry.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.remote.Identifiable
import app.remote.PendingItemQueue

class GetSelectedClass(
    private val history: PendingItemQueue,
) : ParameterizedFlowUseCase<Unit, ClassEntity?> {

    override fun invoke(param: Unit?): Flow<ClassEntity?> {
        return history.observeItems().map { it.entryClass() }
    }

    suspend fun asSuspending(): ClassEntity? {
        return history.peek().entryClass()
    }

    /**
     * The safe cast returns null both for a null receiver and for any other Identifiable type, so
     * neither case throws.
     */
    private fun Identifiable?.entryClass(): ClassEntity? {
        return (this as? ClassNavEntry)?.classEntity
    }
}
