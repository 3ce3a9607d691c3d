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

/** Runs [block] and captures its value or its error as a [Result2]; a cancelled coroutine stays cancelled. */
suspend fun <T> SuspendComposeResult.execute(block: suspend () -> T): Result2<T> =
    when (val result = wrap(block)) {
        is ComposeResult.Success -> Result2.ComposeSuccess(result.value)
        is ComposeResult.Failure -> Result2.ComposeFailure(result.error)
    }

/** [execute] for a call to the class service. */
suspend fun <T> SuspendComposeResult.connectClassService(block: suspend () -> T): Result2<T> = execute(block)

/** [execute] as a call. */
suspend operator fun <T> SuspendComposeResult.invoke(block: suspend () -> T): Result2<T> = execute(block)

/** [wrap] by its other name. */
suspend fun <T> SuspendComposeResult.of(block: suspend () -> T): ComposeResult<T> = wrap(block)

/** [wrap] by its other name. */
suspend fun <T> SuspendComposeResult.compose(block: suspend () -> T): ComposeResult<T> = wrap(block)
