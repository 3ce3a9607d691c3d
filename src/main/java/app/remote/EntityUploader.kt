/*
 * Upserts an entity of type T, which may be nullable, and returns an optional SelectGymParam.
 */
package app.remote

import app.request.SelectGymParam

interface EntityUploader<T : Any?> {
    suspend fun upsert(entity: T): SelectGymParam?
}
