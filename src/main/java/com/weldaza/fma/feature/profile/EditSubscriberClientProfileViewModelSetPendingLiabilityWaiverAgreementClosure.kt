/*
 * Captures a LiabilityWaiverAgreementState and, when invoked on an editor state, returns a copy
 * whose liabilityWaiverAgreement field wraps it in ProfileField.Value, leaving the other fields as
 * they were.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(
    private val value: LiabilityWaiverAgreementState,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(liabilityWaiverAgreement = ProfileField.Value(value))
}
