/*
 * Puts classes into the pending history queue. A non-null details state has its class entity
 * wrapped in a ClassNavEntry, together with the uploader this recorder was given. That entry is
 * then added to the queue.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.EntityUploader
import app.remote.PendingItemQueue
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.book.presentation.ClassDetailsState

@StabilityInferred(parameters = 0)
class ClassHistoryRecorder(
    private val history: PendingItemQueue,
    private val mapper: EntityUploader<ClassEntity>
) : SuspendInvoker<ClassDetailsState?, Unit> {
    override suspend operator fun invoke(input: ClassDetailsState?) {
        // A null state is ignored, and nothing is queued.
        if (input != null) {
            history.add(ClassNavEntry(input.classEntity, mapper))
        }
    }
}
