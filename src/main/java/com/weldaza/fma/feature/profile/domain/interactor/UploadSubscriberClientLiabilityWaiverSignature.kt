/*
 * Uploads a pending liability waiver signature for a subscriber client and returns the outcome as
 * a Result2. The repository call runs inside SuspendComposeResult, and the value it produces is
 * what the caller receives. The signature file is deleted afterwards.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.invoke
import app.remote.SubscriberClientRepository

class UploadSubscriberClientLiabilityWaiverSignature(
    private val subscriberClientProfileRepository: SubscriberClientRepository,
) : SuspendInvoker<UploadSubscriberClientLiabilityWaiverSignatureParam, Result2<Unit>> {

    override suspend fun invoke(param: UploadSubscriberClientLiabilityWaiverSignatureParam?): Result2<Unit> {
        // A null param throws before any upload, so no file is touched.
        if (param == null) throw IllegalArgumentException()
        val result = SuspendComposeResult.invoke {
            subscriberClientProfileRepository.saveLiabilityWaiverSignature(
                param.subscriberClientId,
                param.pendingLiabilityWaiverSignature,
            )
        }
        // The local signature file is removed whatever the upload result
        param.pendingLiabilityWaiverSignature.file.delete()
        return result
    }
}
