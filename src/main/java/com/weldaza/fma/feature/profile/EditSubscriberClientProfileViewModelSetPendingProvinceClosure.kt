/*
 * Sets the chosen province in the editor state and returns a copy in which every other field is
 * unchanged.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingProvinceClosure(
    private val value: ProvinceEntity,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * The province goes into the copied field named state; the incoming state is the editorState
     * parameter.
     */
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(state = ProfileField.Value(value))
}
