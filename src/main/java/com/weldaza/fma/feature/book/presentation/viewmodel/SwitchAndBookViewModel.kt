/*
 * Turns the selected-class stream into the prompt's state: null selections are skipped, and each
 * class becomes a string resource with its location name filled in. Because the flow is shared
 * eagerly with a default state, the screen has a value before any class arrives.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedClass
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The switch-and-book prompt: the class chosen last is at another studio, named in the prompt's text. */
class SwitchAndBookViewModel(getSelectedClass: GetSelectedClass) : ViewModel() {
    /**
     * Collection starts when the view model is created and lasts until viewModelScope is cleared,
     * so each later selection replaces the message.
     */
    val uiState: StateFlow<SwitchAndBookViewState> = getSelectedClass()
        .filterNotNull()
        .map { classEntity ->
            SwitchAndBookViewState(
                bodyText = UiText.UiTextResource(
                    R.string.book_different_location_message_placeholder,
                    classEntity.location.locationName,
                )
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SwitchAndBookViewState())
}
