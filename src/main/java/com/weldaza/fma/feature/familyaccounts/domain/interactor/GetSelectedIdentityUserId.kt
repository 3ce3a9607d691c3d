package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.UserIdentityStore
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload

/**
 * The identity the member acts as: the family member chosen in [userIdentityStore], else the signed-in
 * member (subject of the access token); null when nobody is signed in.
 */
class GetSelectedIdentityUserId(
    private val userIdentityStore: UserIdentityStore,
    private val getIdentityTokenPayload: GetIdentityTokenPayload,
) {
    operator fun invoke(): IdentityUserId? {
        val primary = getIdentityTokenPayload()?.subject?.takeIf { it.isNotEmpty() } ?: return null
        return userIdentityStore.getUserIdentity()?.id ?: IdentityUserId(primary)
    }
}
