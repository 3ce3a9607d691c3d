package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.SignatureInput

/** Profile changes kept on the device until the member's client exists at the site: the waiver signature. */
interface SubscriberClientProfilePendingUpdateRepository {
    /** Keeps [signature] until it can be uploaded. */
    suspend operator fun invoke(signature: SignatureInput)

    /** The kept signature of the identity at the site, if any, removed from the store. */
    suspend fun takeSignature(input: (SignatureInput) -> Boolean): SignatureInput?
}
