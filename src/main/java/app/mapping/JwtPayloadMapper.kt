/*
 * Builds the primary profile user from an identity token payload, and returns null when the
 * payload itself is null.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser

/**
 * Maps a [IdentityJwtPayload] to a new [ProfileUser.PrimaryUser]
 */
fun IdentityJwtPayload?.toUserProfile(): ProfileUser.PrimaryUser? {
    return this?.let {
        // A payload lacking email, first name or last name yields null rather than a partial user.
        // The subject is wrapped as an IdentityUserId only once all three are present.
        if (it.email == null || it.firstName == null || it.lastName == null) {
            null
        } else {
            val identityId = IdentityUserId(it.subject)
            ProfileUser.PrimaryUser(
                id = identityId,
                email = it.email,
                firstName = it.firstName,
                lastName = it.lastName
            )
        }
    }
}
