/*
 * Returns the id of the identity held in a UserIdentityStore, or null if none is stored.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.UserIdentityStore
import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

class GetCurrentUserId(
        private val relatedUserIdentityInfoRepository: UserIdentityStore
) : UnaryFunction<Unit, IdentityUserId?> {

    /**
     * Each read queries the store afresh, and a missing identity yields null.
     */
    val userId: String? get() = invoke()?.value

    override operator fun invoke(param: Unit?): IdentityUserId? {
        return relatedUserIdentityInfoRepository.getUserIdentity()?.id
    }
}
