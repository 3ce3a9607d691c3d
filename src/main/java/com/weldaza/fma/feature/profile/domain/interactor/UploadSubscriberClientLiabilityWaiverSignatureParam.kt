/*
 * Pairs a subscriber client id with the signature input to upload for that client's liability
 * waiver.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.presentation.SignatureInput

data class UploadSubscriberClientLiabilityWaiverSignatureParam(
    val subscriberClientId: SubscriberClientId,
    val pendingLiabilityWaiverSignature: SignatureInput
)
