package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The profile edits the member acting now has not saved yet at the selected site (an empty profile when there are
 * none), as they change.
 */
class GetPendingSubscriberClientProfileUpdate(
    private val repository: SubscriberClientProfilePendingUpdateRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    operator fun invoke(): Flow<SubscriberClientProfileEditorState> = flow {
        val userId = getSelectedIdentityUserId()
        if (userId == null) emit(null) else emitAll(repository.editorState(userId, getSelectedLocationSubscriberId()))
    }.map { it ?: SubscriberClientProfileEditorState() }
}
