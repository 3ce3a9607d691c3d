/*
 * Turns identity-service related users into related-profile entries for the profile feature, one
 * entry per input user in the same order.
 */
package app.mapping

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.mindbodyonline.android.api.identity.model.RelatedUser

/**
 * A null user id is never parsed; the nullable result goes through orEmpty, and null names or
 * email become empty strings.
 */
fun RelatedUser.toRelatedUserProfile(): ProfileUser.RelatedProfile {
    return ProfileUser.RelatedProfile(
        userId?.let { IdentityUserId.fromString(it) }.orEmpty(),
        firstName ?: "",
        lastName ?: "",
        email ?: ""
    )
}

fun List<RelatedUser>.toRelatedUserProfileList(): List<ProfileUser.RelatedProfile> {
    return map { it.toRelatedUserProfile() }
}
