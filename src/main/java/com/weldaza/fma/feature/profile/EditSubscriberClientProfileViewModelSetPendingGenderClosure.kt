/*
 * Sets the editor's gender to the chosen option as a plain value with no validation status. The
 * result is a new state in which every other field keeps its previous content.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingGenderClosure(
    private val value: GenderOptionEntity,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(gender = ProfileField.Value(value))
}
