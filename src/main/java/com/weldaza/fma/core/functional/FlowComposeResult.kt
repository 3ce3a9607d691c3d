package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Each value as a [ComposeResult.Success]; an error ends the flow with a [ComposeResult.Failure]. */
fun <T> Flow<T>.composeResult(): Flow<ComposeResult<T>> =
    map<T, ComposeResult<T>> { ComposeResult.Success(it) }.catch { emit(ComposeResult.Failure(it)) }
