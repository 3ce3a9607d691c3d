/*
 * Three outcomes of looking up the acting member's client profile: found with the profile, not
 * found, or failed with the exception.
 */
package clientprofile

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfile

/** Whether the member acting now has a client profile at the selected site. */
sealed class ClientProfileState {
    /**
     * profile and data return the same wrapped profile; client returns its inner ClientProfile.
     */
    data class ClientFound(val subscriberClientProfile: SubscriberClientProfile) : ClientProfileState() {
        val profile: SubscriberClientProfile get() = subscriberClientProfile
        val data: SubscriberClientProfile get() = subscriberClientProfile
        val client: ClientProfile get() = subscriberClientProfile.clientProfile
    }

    object ClientNotFound : ClientProfileState()

    data class ClientError(val exception: Throwable) : ClientProfileState() {
        val cause: Throwable get() = exception
        val throwable: Throwable get() = exception
    }
}
