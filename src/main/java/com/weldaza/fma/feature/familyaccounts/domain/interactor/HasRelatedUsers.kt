package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker

/**
 * Whether the member has related users (family members) they can act for.
 */
class HasRelatedUsers(private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo) :
    SuspendInvoker<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        return !getRelatedUserIdentityInfo().isNullOrEmpty()
    }

}
