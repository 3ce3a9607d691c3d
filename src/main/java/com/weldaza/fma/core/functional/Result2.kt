package com.weldaza.fma.core.functional

/** The outcome of a screen's request: its value, or the error that stopped it. */
sealed class Result2<out T> {
    data class ComposeSuccess<out T>(val value: T) : Result2<T>()
    data class ComposeFailure(val error: Throwable) : Result2<Nothing>() {
        val exception: Throwable get() = error
    }

    companion object {
        fun <T> success(value: T): Result2<T> = ComposeSuccess(value)
        fun failure(error: Throwable): Result2<Nothing> = ComposeFailure(error)
    }
}
