/*
 * Saves a drawn signature bitmap as a JPEG in filesDir, then uploads it as the liability waiver
 * signature for the selected identity's client at the selected location. If that identity has no
 * client profile there yet, it passes the signature to the pending-update repository instead and
 * reports Stored. Selection state is read only through the injected getters.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.graphics.Bitmap
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.Result2
import clientprofile.ClientProfileState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SignatureInput
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.mindbodyonline.android.views.ImageFiles
import java.io.File
import java.util.Date
import waiver.SignatureUploadResult

class StoreOrUploadPendingLiabilityWaiverSignature(
    private val subscriberClientProfilePendingUpdateRepository: SubscriberClientProfilePendingUpdateRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val uploadSubscriberClientLiabilityWaiverSignature: UploadSubscriberClientLiabilityWaiverSignature,
    private val filesDir: File,
): SuspendInvoker<Bitmap, SignatureUploadResult> {

    /**
     * Returns Failure without writing a file when the bitmap or the selected identity is missing.
     * Past those checks, the file is written before the code learns whether it will be uploaded or
     * stored.
     */
    override suspend fun invoke(param: Bitmap?): SignatureUploadResult {
        if (param == null) {
            return SignatureUploadResult.Failure(IllegalArgumentException("No bitmap was provided"))
        }

        val identityUserId = getSelectedIdentityUserId()
            ?: return SignatureUploadResult.Failure(DataNotFoundException("No selected identity id"))

        // The name combines the identity id with the current epoch milliseconds, so identity 42 at
        // millisecond 1000 gives signature_42_1000.jpg.
        val fileName = "signature_${identityUserId}_${Date().time}.jpg"
        val signatureFile =
            ImageFiles.saveBitmap(fileName, filesDir, param, false, 80)
        val subscriberId = getSelectedLocationSubscriberId()
        val input = SignatureInput(
            subscriberId = subscriberId,
            identityUserId = identityUserId,
            signatureFile = signatureFile
        )

        // The client of the identity at the site; none yet when the member has not completed a profile there
        val subscriberClientId = (getSelectedSubscriberClientProfile() as? ClientProfileState.ClientFound)?.subscriberClientProfile?.clientProfile?.id?.let(::SubscriberClientId)
        // This branch is taken for any state other than ClientFound, and for a null anywhere in
        // the profile-to-id chain.
        if (subscriberClientId == null) {
            subscriberClientProfilePendingUpdateRepository(input)
            return SignatureUploadResult.Stored
        }

        // An upload error is passed on unchanged inside Failure. A success becomes Uploaded, which
        // carries no payload.
        return when (val result = uploadSubscriberClientLiabilityWaiverSignature.invoke(
            UploadSubscriberClientLiabilityWaiverSignatureParam(
                subscriberClientId = subscriberClientId,
                pendingLiabilityWaiverSignature = input))) {

            is Result2.ComposeFailure -> {
                SignatureUploadResult.Failure(result.error)
            }
            is Result2.ComposeSuccess -> SignatureUploadResult.Uploaded
        }
    }
}
