/*
 * Shows an error toast with the "error saving preferences" message each time the notifications
 * view model's store event flow emits, whatever the emitted value is. As a suspend function type,
 * it must be launched inside a coroutine. It suspends for as long as the flow keeps emitting.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ToastModel
import com.weldaza.fma.core.compose.ToastOptions
import com.weldaza.fma.core.compose.showToast
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SettingsFragmentOnCreateViewClosure2x1x1x1(private val fragment: SettingsFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished block when a newer value arrives, so only the latest
        // event's toast call runs to completion.
        fragment.notificationsViewModel.storeEventFlow.collectLatest {
            fragment.showToast(
                ToastModel(
                    message = UiText.Companion.resource(R.string.error_saving_preferences_message),
                    options = ToastOptions.Error()
                ),
                horizontalPadding = 16.dp
            )
        }
    }
}
