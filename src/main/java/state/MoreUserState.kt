package state

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.ConnectUserProfile

/** Who the More tab's header shows: nobody, or the member acting now with their check-in id (when the gym checks in). */
sealed class MoreUserState {
    object Unauthenticated : MoreUserState()

    data class Authenticated(
        val connectUserProfile: ConnectUserProfile,
        val subscriberClientCheckInId: SubscriberClientCheckInId?,
    ) : MoreUserState()
}
