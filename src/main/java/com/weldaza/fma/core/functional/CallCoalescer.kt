package com.weldaza.fma.core.functional

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Keeps the calls in flight by tag, result type and key, and hands their result to late joiners. A call whose
 * owner is cancelled is made again by a joiner that is still active, so one caller's cancellation is never another's.
 */
class CallCoalescer : CoalescenceOwner {
    private val inFlight = mutableMapOf<Triple<String, Class<*>, Any?>, CompletableDeferred<Any?>>()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <K, R> coalesce(key: K, type: Class<*>, tag: String, scope: Any?, block: suspend (K) -> R): R {
        val id = Triple(tag, type, key as Any?)
        var owner = false
        val deferred = synchronized(inFlight) {
            inFlight.getOrPut(id) { owner = true; CompletableDeferred() }
        }
        if (!owner) {
            return try {
                deferred.await() as R
            } catch (e: CancellationException) {
                currentCoroutineContext().ensureActive()
                coalesce(key, type, tag, scope, block)
            }
        }
        val outcome = try {
            Result.success(block(key))
        } catch (e: Throwable) {
            Result.failure(e)
        }
        synchronized(inFlight) { inFlight.remove(id) }
        deferred.completeWith(outcome)
        return outcome.getOrThrow()
    }
}
