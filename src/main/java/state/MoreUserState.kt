package state

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.ProfileUser

/** Who the More tab's header shows: nobody, or the member acting now with their check-in id (when the gym checks in). */
sealed class MoreUserState {
    object Unauthenticated : MoreUserState()

    data class Authenticated(
        val connectUserProfile: ProfileUser,
        val subscriberClientCheckInId: SubscriberClientCheckInId?,
    ) : MoreUserState()
}
