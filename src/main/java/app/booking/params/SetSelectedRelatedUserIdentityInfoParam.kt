package app.booking.params

import com.weldaza.fma.feature.profile.domain.ProfileUser

/** Parameter object for setting the selected related user identity info. */
data class SetSelectedRelatedUserIdentityInfoParam(
    val relatedUserIdentityInfo: ProfileUser.RelatedUser? = null,
)
