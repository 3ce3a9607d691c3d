/*
 * Models three kinds of profile user as subclasses of one sealed type, so a when over ProfileUser
 * can cover every kind without an else branch; each subclass overrides all four shared properties
 * and passes them to the base constructor.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

sealed class ProfileUser(
    open val id: IdentityUserId,
    open val email: String,
    open val firstName: String,
    open val lastName: String
) {

    data class PrimaryUser(
        override val id: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String
    ) : ProfileUser(id, email, firstName, lastName)

    /**
     * Only this kind carries a role; email comes last with a default, so callers may omit it.
     */
    data class RelatedUser(
        override val id: IdentityUserId,
        override val firstName: String,
        override val lastName: String,
        val role: String,
        override val email: String = ""
    ) : ProfileUser(id, email, firstName, lastName)

    data class RelatedProfile(
        override val id: IdentityUserId,
        override val firstName: String,
        override val lastName: String,
        override val email: String
    ) : ProfileUser(id, email, firstName, lastName)
}
