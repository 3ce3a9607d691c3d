package com.weldaza.fma.core.functional

/** The outcome of a step: its value, or the error that stopped it. */
sealed class ComposeResult<out T> {
    data class Success<out T>(val value: T) : ComposeResult<T>()
    data class Failure(val error: Throwable) : ComposeResult<Nothing>()

    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R = when (this) {
        is Success -> onSuccess(value)
        is Failure -> onFailure(error)
    }
}
