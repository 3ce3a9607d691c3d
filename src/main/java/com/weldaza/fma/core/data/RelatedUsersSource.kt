/*
 * Lists the family members tied to the signed-in member. The member id comes from the identity
 * token's subject, and the access token becomes a Bearer header. Each JSON object from the profile
 * API becomes a ProfileUser.RelatedUser.
 */
package com.weldaza.fma.core.data

import app.remote.AuthTokenManager
import com.weldaza.fma.core.data.remote.SubscriberProfileApi
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.ProfileUser

/** The signed-in member's family members (related identity users) from the identity server; none when signed out. */
class RelatedUsersSource(
    private val api: SubscriberProfileApi,
    private val authTokenManager: AuthTokenManager,
    private val getIdentityTokenPayload: GetIdentityTokenPayload,
) {
    suspend fun fetch(): List<ProfileUser.RelatedUser> {
        // An absent or empty subject returns an empty list without making any request.
        val memberId = getIdentityTokenPayload()?.subject?.takeIf { it.isNotEmpty() } ?: return emptyList()
        val authorization = authTokenManager.token?.accessToken?.let { "Bearer $it" }
        return api.getRelatedUsers(authorization, memberId).map {
            // id, firstName and lastName must be present and non-null, or the read throws; role
            // and email fall back to an empty string.
            ProfileUser.RelatedUser(
                IdentityUserId(it.get("id").asString),
                it.get("firstName").asString,
                it.get("lastName").asString,
                it.get("role")?.takeUnless { e -> e.isJsonNull }?.asString.orEmpty(),
                it.get("email")?.takeUnless { e -> e.isJsonNull }?.asString.orEmpty(),
            )
        }
    }
}
