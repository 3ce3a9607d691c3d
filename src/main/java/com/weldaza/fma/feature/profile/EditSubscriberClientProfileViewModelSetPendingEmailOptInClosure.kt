/*
 * Captures the email opt-in choice and, when invoked on an editor state, returns a copy with
 * emailOptIn set to that Boolean wrapped in ProfileField.Value.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(
    private val value: Boolean,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(emailOptIn = ProfileField.Value(value))
}
