package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.TimestampedEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

/** How long a cached row stays fresh, counted from its `timestamp`. */
val CACHE_LIFETIME_MILLIS: Long = TimeUnit.DAYS.toMillis(1)

private fun Any?.isExpired(now: Long): Boolean = when (this) {
    is TimestampedEntity -> now - timestamp > CACHE_LIFETIME_MILLIS
    is Collection<*> -> any { it.isExpired(now) }
    else -> false
}

/** A missing row or an empty list is [CacheResult.EmptyResult]; a row (or any row of a list) past its lifetime is expired. */
fun <T> T?.toCacheResult(): CacheResult<T> {
    val value = this ?: return CacheResult.EmptyResult
    return when {
        value is Collection<*> && value.isEmpty() -> CacheResult.EmptyResult
        value.isExpired(System.currentTimeMillis()) -> CacheResult.ExpiredResult
        else -> CacheResult.CacheResultSuccess(value)
    }
}

fun <T> List<T>.toCacheResultList(): CacheResult<List<T>> = toCacheResult()

fun <T> Flow<T?>.toCacheResultFlow(): Flow<CacheResult<T>> = map { it.toCacheResult() }

fun <T> Flow<List<T>>.toCacheResultListFlow(): Flow<CacheResult<List<T>>> = map { it.toCacheResult() }

fun <T> Flow<List<T>>.asCacheResultFlow(): Flow<CacheResult<List<T>>> = map { it.toCacheResult() }

/** Cached lists as they change (a write that leaves the rows equal emits nothing). */
fun <T> Flow<List<T>>.cacheFlow(): Flow<List<T>> = distinctUntilChanged()
