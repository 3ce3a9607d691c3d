package com.weldaza.fma.core.functional

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Keeps the calls in flight by tag, result type and key, and hands their result to late joiners. */
class CallCoalescer : CoalescenceOwner {
    private val mutex = Mutex()
    private val inFlight = mutableMapOf<Triple<String, Class<*>, Any?>, CompletableDeferred<Any?>>()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <K, R> coalesce(key: K, type: Class<*>, tag: String, scope: Any?, block: suspend (K) -> R): R {
        val id = Triple(tag, type, key as Any?)
        var owner = false
        val deferred = mutex.withLock {
            inFlight.getOrPut(id) { owner = true; CompletableDeferred() }
        }
        if (!owner) return deferred.await() as R
        try {
            val result = block(key)
            deferred.complete(result)
            return result
        } catch (e: Throwable) {
            deferred.completeExceptionally(e)
            throw e
        } finally {
            mutex.withLock { inFlight.remove(id) }
        }
    }
}
