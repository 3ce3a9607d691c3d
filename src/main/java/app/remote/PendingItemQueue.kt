package app.remote

import kotlinx.coroutines.flow.Flow

/**
 * Queue of [Identifiable] items that need to be updated.
 */
interface PendingItemQueue {
    fun add(item: Identifiable)
    fun observeItems(): Flow<Identifiable?>
    suspend fun peek(): Identifiable?
}
