package com.weldaza.fma.core.functional

/**
 * Joins identical calls that run at the same time: while a call for a key is in flight, another
 * call for the same key waits for its result instead of starting again.
 */
interface CoalescenceOwner {
    suspend fun <K, R> coalesce(key: K, type: Class<*>, tag: String, scope: Any?, block: suspend (K) -> R): R
}
