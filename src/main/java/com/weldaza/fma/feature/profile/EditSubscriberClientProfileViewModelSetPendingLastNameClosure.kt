/*
 * Stores a typed last name in the editor state as a validated field whose status is reset to
 * Unvalidated. Any earlier check result on the field is dropped until validation runs again.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingLastNameClosure(
    private val lastName: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * Only lastName changes; copy carries every other field over from the input.
     */
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        state.copy(
            lastName =
                ProfileField.ValidatedValue(
                    value = lastName,
                    validation = ProfileFieldValidation.Unvalidated
                ),
        )
}
