/*
 * Suspending store of Long IDs that are added in bulk, listed, or removed one at a time.
 */
package app.remote

interface SelectedIdStore {
    suspend fun addIds(ids: List<Long>)
    suspend fun getIds(): List<Long>
    suspend fun removeId(id: Long)
}
