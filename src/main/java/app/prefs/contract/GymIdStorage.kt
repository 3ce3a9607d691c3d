package app.prefs.contract

import kotlinx.coroutines.flow.Flow

/** The id of the selected gym (studio); -1 when none is selected. */
interface GymIdStorage {
    fun observe(): Flow<Long>
    fun store(value: Long)
    fun load(): Long
}
