/*
 * Turns the head of the pending-location queue into a gym selection, emitting Started and then
 * Finished with the resulting client state. An empty queue ends the flow without emitting
 * anything.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.remote.PendingItemQueue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SwitchToSelectedLocation(
    private val selectGym: SelectGym,
    private val locationContext: PendingItemQueue
) : ProgressSource {

    override operator fun invoke(): Flow<ProgressSource.Progress> = flow {
        val location = locationContext.peek() ?: return@flow
        val name = location.key
        emit(ProgressSource.Progress.Started(name))
        val state = selectGym(location.refresh())
        emit(ProgressSource.Progress.Finished(name, state))
    }
}
