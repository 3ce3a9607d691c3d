package com.weldaza.fma.core.data

import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.presentation.SignatureInput

/** Pending profile changes of this app session (the signature file itself stays in the app's files). */
class InMemoryPendingProfileUpdateRepository : SubscriberClientProfilePendingUpdateRepository {
    private val signatures = mutableListOf<SignatureInput>()

    override suspend fun invoke(signature: SignatureInput) {
        synchronized(signatures) {
            signatures.removeAll { it.identityUserId == signature.identityUserId && it.subscriberId == signature.subscriberId }
            signatures.add(signature)
        }
    }

    override suspend fun takeSignature(input: (SignatureInput) -> Boolean): SignatureInput? = synchronized(signatures) {
        signatures.firstOrNull(input)?.also { signatures.remove(it) }
    }
}
