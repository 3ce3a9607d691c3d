/*
 * Keeps pending signatures and profile editor states in process memory only, so nothing here
 * survives the process; signatures sit in a locked list, editor states in a state flow that
 * observers read.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.SignatureInput
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Pending profile changes of this app session (the signature file itself stays in the app's files). */
class InMemoryPendingProfileUpdateRepository : SubscriberClientProfilePendingUpdateRepository {
    /**
     * Every read and write holds this list's monitor, and invoke keeps at most one entry per
     * identity user and subscriber pair.
     */
    private val signatures = mutableListOf<SignatureInput>()
    /**
     * Each save swaps in a whole new map, so collectors of editorState see the change.
     */
    private val editorStates = MutableStateFlow<Map<Pair<IdentityUserId, SiteId>, SubscriberClientProfileEditorState>>(emptyMap())

    override suspend fun invoke(signature: SignatureInput) {
        synchronized(signatures) {
            // Removing the same identity user and subscriber pair first makes a later signature
            // replace an earlier one rather than sit beside it.
            signatures.removeAll { it.identityUserId == signature.identityUserId && it.subscriberId == signature.subscriberId }
            signatures.add(signature)
        }
    }

    override suspend fun takeSignature(input: (SignatureInput) -> Boolean): SignatureInput? = synchronized(signatures) {
        // The match is removed as it is returned, so each signature is handed out once; null when
        // none matches.
        signatures.firstOrNull(input)?.also { signatures.remove(it) }
    }

    override fun editorState(identityUserId: IdentityUserId, siteId: SiteId): Flow<SubscriberClientProfileEditorState?> =
        editorStates.map { it[identityUserId to siteId] }.distinctUntilChanged()

    override suspend fun saveEditorState(identityUserId: IdentityUserId, siteId: SiteId, state: SubscriberClientProfileEditorState?) {
        // A null state removes the pair, so editorState then emits null.
        editorStates.update { states -> if (state == null) states - (identityUserId to siteId) else states + ((identityUserId to siteId) to state) }
    }
}
