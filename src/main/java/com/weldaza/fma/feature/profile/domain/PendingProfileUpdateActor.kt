/*
 * Serialises profile edits through an unlimited channel read by a single coroutine launched at
 * construction, so saves run one at a time in the order sent. Each update looks up the acting
 * identity user and selected site when it is processed, not when it was sent, and it is dropped
 * when no identity is selected. `Close` closes the channel, which ends the loop. The Factory gives
 * each new actor its own IO scope built on a `SupervisorJob`.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pending.BookingStatus

/**
 * Keeps the member's unsaved profile edits, one change after the other in the order sent, as the pending update of
 * the member acting now at the selected site; [BookingStatus.Close] ends it.
 */
class PendingProfileUpdateActor(
    scope: CoroutineScope,
    private val repository: SubscriberClientProfilePendingUpdateRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    /**
     * With unlimited capacity, `send` never suspends and `trySend` succeeds until the channel is
     * closed. After closing, `send` throws and `trySend` returns a failed result.
     */
    private val channel = Channel<BookingStatus>(Channel.UNLIMITED)

    init {
        scope.launch {
            // Iteration ends only once the channel is closed and drained, so updates sent before
            // `Close` are still saved.
            for (status in channel) {
                when (status) {
                    is BookingStatus.Update -> getSelectedIdentityUserId()?.let { userId ->
                        repository.saveEditorState(userId, getSelectedLocationSubscriberId(), status.state)
                    }
                    // The consumer closes the channel itself, so producers learn of the end only
                    // when a later send fails.
                    BookingStatus.Close -> channel.close()
                }
            }
        }
    }

    /**
     * Suspends only if the channel is closed, in which case it throws instead.
     */
    suspend fun send(status: BookingStatus) = channel.send(status)

    /**
     * Fire-and-forget form for non-suspending callers; check the returned result to see whether
     * the status was accepted.
     */
    fun trySend(status: BookingStatus) = channel.trySend(status)

    class Factory(
        private val repository: SubscriberClientProfilePendingUpdateRepository,
        private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
        private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    ) {
        // Each call makes an independent actor with a new scope and consumer, and nothing here
        // ever cancels that scope.
        fun create(): PendingProfileUpdateActor = PendingProfileUpdateActor(
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
            repository,
            getSelectedIdentityUserId,
            getSelectedLocationSubscriberId,
        )
    }
}
