package params

import com.weldaza.fma.feature.profile.domain.ProfileUser

/** The family member the member acts as from now on; null: themself. */
data class SetRelatedUserIdentityInfoParam(val relatedUserIdentityInfo: ProfileUser.RelatedUser?)
