package app.remote

import app.request.SelectGymParam

/**
 * This interface declares an object that can be identified with a unique key, and
 * can be refreshed.
 */
interface Identifiable {
    val key: String
    suspend fun refresh(): SelectGymParam?
}
