package com.weldaza.fma.core.data.cache

/** Outcome of reading a cached row or list: present and fresh, absent, or older than the cache lifetime. */
sealed class CacheResult<out T> {
    data class CacheResultSuccess<out T>(val value: T) : CacheResult<T>() {
        val data: T
            get() = value
    }

    data object EmptyResult : CacheResult<Nothing>()

    data object ExpiredResult : CacheResult<Nothing>()
}
