package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.UserIdentityStore
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** The user the member acts as: the chosen family member, else the signed-in member; null when signed out. */
class GetSelectedUserIdentityInfo(
    private val userIdentityStore: UserIdentityStore,
    private val getIdentityTokenPayload: GetIdentityTokenPayload,
) {
    operator fun invoke(): ProfileUser? {
        userIdentityStore.getUserIdentity()?.let { return it }
        val payload = getIdentityTokenPayload() ?: return null
        if (payload.subject.isEmpty()) return null
        return ProfileUser.PrimaryUser(
            IdentityUserId(payload.subject),
            payload.email.orEmpty(),
            payload.firstName.orEmpty(),
            payload.lastName.orEmpty(),
        )
    }

    /** The user the member acts as, again whenever the choice or the signed-in member changes. */
    fun observe(): Flow<ProfileUser?> =
        combine(userIdentityStore.observeUserIdentity(), getIdentityTokenPayload.asFlow()) { _, _ -> invoke() }
            .distinctUntilChanged()
}
