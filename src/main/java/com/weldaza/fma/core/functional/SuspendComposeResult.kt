package com.weldaza.fma.core.functional

import kotlinx.coroutines.CancellationException

object SuspendComposeResult {

    /** Runs [block] and captures its value or its error; a cancelled coroutine stays cancelled. */
    suspend fun <T> wrap(block: suspend () -> T): ComposeResult<T> =
        try {
            ComposeResult.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ComposeResult.Failure(e)
        }
}
