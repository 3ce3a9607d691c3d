/*
 * Captures pending cell phone text and acts as a function over editor state, returning a copy with
 * cellPhone set to a ProfileField.Value of that text.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingCellPhoneClosure(
    private val value: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * The string is stored without formatting, and empty input still yields a Value.
     */
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(cellPhone = ProfileField.Value(value))
}
