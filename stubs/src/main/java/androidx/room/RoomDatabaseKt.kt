// Stand-in for Room's withTransaction extension (not served on Maven Central): a suspending block in one transaction
// on the database thread.
@file:JvmName("RoomDatabaseKt")

package androidx.room

import kotlinx.coroutines.withContext

/**
 * Unlike Room, which pins the block to one transaction thread, this runs it on queryDispatcher.
 */
suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R = withContext(queryDispatcher) {
    suspendingTransactions.incrementAndGet()
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        result
    } finally {
        endTransaction()
        suspendingTransactions.decrementAndGet()
    }
}
