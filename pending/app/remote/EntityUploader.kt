package app.remote

import sync.SelectGymParam

interface EntityUploader<T : Any?> {
    suspend fun upsert(entity: T): SelectGymParam?
}
