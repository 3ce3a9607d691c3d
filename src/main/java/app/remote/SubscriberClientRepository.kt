/*
 * Reads a client profile for an identity user at a site, saves a client profile, and saves a
 * pending liability waiver signature for a subscriber client.
 */
package app.remote

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.SignatureInput

interface SubscriberClientRepository {
    /**
     * The result may be null; here source is required and cannot be null.
     */
    suspend fun getSubscriberClient(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        source: CacheStrategy
    ): ClientProfile?

    suspend fun saveSubscriberClientProfile(subscriberClientProfile: ClientProfile)

    /**
     * The signature is linked to the client by its subscriber client ID, not by identity user.
     */
    suspend fun saveLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: SignatureInput
    )
}
