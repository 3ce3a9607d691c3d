/*
 * Captures a chosen birth date and, when applied to an editor state, returns a copy whose
 * birthDate field wraps that date as a ProfileField.Value.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.time.LocalDate

internal class EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(
    private val value: LocalDate,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * All other fields are carried over unchanged.
     */
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(birthDate = ProfileField.Value(value))
}
