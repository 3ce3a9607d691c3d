/*
 * Writes a related user identity into a UserIdentityStore.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import params.SetRelatedUserIdentityInfoParam
import app.remote.UserIdentityStore
import com.weldaza.fma.core.domain.UnaryFunction

class SetRelatedUserIdentityInfo(
        private val relatedUserIdentityInfoRepository: UserIdentityStore
) : UnaryFunction<SetRelatedUserIdentityInfoParam?, Unit> {

    override operator fun invoke(param: SetRelatedUserIdentityInfoParam?) {
        // A null param or null info is not rejected: null is handed straight to saveUserIdentity.
        relatedUserIdentityInfoRepository.saveUserIdentity(param?.relatedUserIdentityInfo)
    }
}
