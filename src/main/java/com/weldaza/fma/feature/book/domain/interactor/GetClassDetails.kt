/*
 * Fetches one class's details with a suspending repository call, passing the request's programId
 * as the subscriber id; a null request throws IllegalArgumentException without a message.
 */
package com.weldaza.fma.feature.book.domain.interactor

import booking.ClassDetailsRequest
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import app.remote.ClassRepository

class GetClassDetails(private val classRepositoryLegacy: ClassRepository) :
    SuspendInvoker<ClassDetailsRequest, ClassEntity> {
    override suspend fun invoke(param: ClassDetailsRequest?): ClassEntity {
        return param?.let {
            classRepositoryLegacy.fetchClassDetailsSuspend(classId = it.classId, subscriberId = it.programId)
        } ?: throw IllegalArgumentException()
    }
}
