/*
 * Provides a flow of progress events. Each event names a location and may carry a client state,
 * and is either Started or Finished.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.client.ClientState
import kotlinx.coroutines.flow.Flow

interface ProgressSource {
    operator fun invoke(): Flow<Progress>

    sealed interface Progress {
        val locationName: String
        val clientState: ClientState?

        @StabilityInferred(parameters = 0)
        data class Started(
            override val locationName: String,
            override val clientState: ClientState? = null
        ): Progress

        // Unlike Started, the client state has no default and must be passed, although it may be
        // null.
        @StabilityInferred(parameters = 0)
        data class Finished(
            override val locationName: String,
            override val clientState: ClientState?
        ): Progress
    }
}
