/*
 * Stores a typed first name in the editor state as a validated field whose status is reset to
 * Unvalidated. Any earlier check result on the field is dropped until validation runs again.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(
    private val firstName: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * Only firstName changes; copy carries every other field over from the input.
     */
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        state.copy(
            firstName =
                ProfileField.ValidatedValue(
                    value = firstName,
                    validation = ProfileFieldValidation.Unvalidated
                ),
        )
}
