/*
 * Forwards booking statuses to one lazily created actor. The actor is kept until a Close status is
 * sent or reset is called, and the next status then creates a fresh one.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import pending.BookingStatus

class SubmitPendingProfileChangeIntention(
    private val pendingProfileUpdateActorFactory: PendingProfileUpdateActor.Factory
) : SuspendInvoker<BookingStatus, Unit> {

    private var actor: PendingProfileUpdateActor? = null

    /**
     * The factory is called only when no actor is held.
     */
    private fun getOrCreateActor() = actor ?: pendingProfileUpdateActorFactory.create().also { actor = it }

    fun reset() {
        // Close is offered to the current actor before it is dropped, and the trySend result is
        // not checked.
        actor?.trySend(BookingStatus.Close)
        actor = null
    }

    override suspend fun invoke(param: BookingStatus?) {
        // Null statuses are ignored and create no actor.
        if (param == null) {
            return
        }
        val actor = getOrCreateActor()
        actor.send(param)
        // After Close is sent the actor is dropped, so the next call builds a new one through the
        // factory.
        if (param is BookingStatus.Close) {
            this.actor = null
        }
    }
}
