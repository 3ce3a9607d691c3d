package com.weldaza.fma.core.data.cache

/**
 * Common writes of the cache DAOs. Inserts are `INSERT OR IGNORE`, so [upsert] and [insertAll] fall back to an update
 * when the row is already there.
 */
abstract class BaseDao<T> {

    /** Row id, or -1 when a row with the same key exists. */
    abstract suspend fun insert(obj: T): Long

    abstract suspend fun update(obj: T): Int

    open suspend fun upsert(obj: T) {
        if (insert(obj) == -1L) {
            update(obj)
        }
    }

    open suspend fun insertAll(list: List<T>) {
        for (item in list) {
            upsert(item)
        }
    }

    /** `ORDER BY c1 ASC, c2 DESC` from (column, ascending) pairs; a null direction keeps SQLite's default. */
    protected fun toOrderBySql(orderBy: List<Pair<String, Boolean?>>): String {
        if (orderBy.isEmpty()) return ""
        return orderBy.joinToString(prefix = "ORDER BY ", separator = ", ") { (column, ascending) ->
            when (ascending) {
                true -> "$column ASC"
                false -> "$column DESC"
                null -> column
            }
        }
    }
}
