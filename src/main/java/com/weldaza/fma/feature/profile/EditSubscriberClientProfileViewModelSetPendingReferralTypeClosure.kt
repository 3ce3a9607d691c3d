/*
 * Sets the editor's referral type to the chosen option and returns a copy in which every other
 * field is unchanged.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(
    private val value: ReferralOption?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    /**
     * A null option is still wrapped as ProfileField.Value(null), so the field always holds a
     * Value after this runs.
     */
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(referralType = ProfileField.Value(value))
}
