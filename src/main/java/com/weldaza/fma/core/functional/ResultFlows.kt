package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Each value as a [Result2.ComposeSuccess]; an error ends the flow with a [Result2.ComposeFailure]. */
fun <T> Flow<T>.asComposeResult(): Flow<Result2<T>> =
    map<T, Result2<T>> { Result2.ComposeSuccess(it) }.catch { emit(Result2.ComposeFailure(it)) }

/** [flow]'s values as [ComposeResult]s. */
fun <T> composeResultFlow(flow: Flow<T>): Flow<ComposeResult<T>> = flow.composeResult()

/** The value of a success. */
val <T> Result2.ComposeSuccess<T>.data: T get() = value

/** The error of a failure. */
val Result2.ComposeFailure.throwable: Throwable get() = error

/** The value of a success. */
val <T> ComposeResult.Success<T>.data: T get() = value
