package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** A new client's profile starts from the pending edits, with the member's own names where none are entered. */
internal class GetEditSubscriberClientProfileViewGetInitialProfileViewClosure(
    private val identity: ProfileUser,
) : suspend (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {

    override suspend fun invoke(pending: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        pending.copy(
            firstName = pending.firstName.takeIf { it.value.isNotBlank() } ?: ProfileField.Value(identity.firstName),
            lastName = pending.lastName.takeIf { it.value.isNotBlank() } ?: ProfileField.Value(identity.lastName),
        )
}
