/*
 * Reports through a suspend call whether unsynced changes exist.
 */
package app.remote

interface UnsyncedChangesRepository {
    suspend fun hasUnsyncedChanges(): Boolean
}
