package com.weldaza.fma.feature.location.domain.interactor

import app.prefs.contract.GymIdStorage
import kotlinx.coroutines.flow.Flow

/** The id of the selected gym (studio), now and as it changes; -1 when none is selected. */
class GetGymLocation(private val gymIdStorage: GymIdStorage) {

    fun currentId(): Long = gymIdStorage.load()

    operator fun invoke(): Flow<Long> = gymIdStorage.observe()
}
