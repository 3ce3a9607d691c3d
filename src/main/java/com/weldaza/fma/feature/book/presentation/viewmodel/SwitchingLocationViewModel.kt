/*
 * Runs a location switch and exposes its progress as state for the UI. One job collects the
 * injected progress flow and turns each Started or Finished event into a new state carrying the
 * location name and a completion flag. The switch starts when the ViewModel is created and again
 * from observeState, but only when the previous job is no longer active. The job belongs to
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SwitchingLocationViewModel(
    private val switchLocation: ProgressSource
) : ViewModel() {

    private val _state = MutableStateFlow(SwitchLocationState())

    /**
     * Last launched switch, kept so a repeat request can tell whether one is still running.
     */
    private var job: Job? = null

    // Starts a new switch only when none is currently running.
    private fun switchLocations() {
        // takeIf yields null when no job exists or it has ended, so run launches one: init starts
        // a job, observeState during it reuses it, and observeState after it ends starts another
        // switch.
        job?.takeIf { it.isActive }
            ?: run {
                job = viewModelScope.launch {
                    switchLocation.invoke()
                        .onEach { progress ->
                            when (progress) {
                                is ProgressSource.Progress.Started -> {
                                    // Replaces the whole state and ignores the previous value; the
                                    // Finished branch differs only in setting isTaskComplete.
                                    _state.update {
                                        SwitchLocationState(
                                            description = UiText.UiTextResource(
                                                R.string.switching_to,
                                                progress.locationName
                                            ),
                                            isTaskComplete = false
                                        )
                                    }
                                }

                                is ProgressSource.Progress.Finished -> {
                                    _state.update {
                                        SwitchLocationState(
                                            description = UiText.UiTextResource(
                                                R.string.switching_to,
                                                progress.locationName
                                            ),
                                            isTaskComplete = true
                                        )
                                    }
                                }
                            }
                        }
                        .collect()
                }
            }
    }

    fun observeState(): StateFlow<SwitchLocationState> {
        switchLocations()
        return _state.asStateFlow()
    }

    init {
        switchLocations()
    }

}
