/*
 * Maps the identity token payload to the primary user profile, either once on demand or as a flow
 * of changes.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapping.toUserProfile
import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

class GetPrimaryUserIdentityInfo(private val getIdentityTokenPayload: GetIdentityTokenPayload) :
    UnaryFunction<Unit, ProfileUser.PrimaryUser?> {

    fun asFlow(): Flow<ProfileUser.PrimaryUser?> {
        // A null payload maps to null, and distinctUntilChanged drops consecutive equal profiles,
        // so collectors only see real changes.
        return getIdentityTokenPayload.asFlow().map {
            it?.toUserProfile()
        }.distinctUntilChanged()
    }

    override fun invoke(param: Unit?): ProfileUser.PrimaryUser? {
        return getIdentityTokenPayload().toUserProfile()
    }
}
