package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.SignatureInput
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow

/**
 * Profile changes kept on the device: the waiver signature until the member's client exists at the site, and the
 * profile edits not saved yet.
 */
interface SubscriberClientProfilePendingUpdateRepository {
    /** Keeps [signature] until it can be uploaded. */
    suspend operator fun invoke(signature: SignatureInput)

    /** The kept signature of the identity at the site, if any, removed from the store. */
    suspend fun takeSignature(input: (SignatureInput) -> Boolean): SignatureInput?

    /** The unsaved profile edits of [identityUserId] at site [siteId] as they change; null when there are none. */
    fun editorState(identityUserId: IdentityUserId, siteId: SiteId): Flow<SubscriberClientProfileEditorState?>

    /** Keeps [state] as the unsaved edits of [identityUserId] at site [siteId]; null drops them. */
    suspend fun saveEditorState(identityUserId: IdentityUserId, siteId: SiteId, state: SubscriberClientProfileEditorState?)
}
