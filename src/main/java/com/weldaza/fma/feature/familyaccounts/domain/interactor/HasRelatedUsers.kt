package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker

/**
 * Interactor to determine if the related users list is null or empty.
 */
class HasRelatedUsers(private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo) :
    SuspendInvoker<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        return getRelatedUserIdentityInfo().isNullOrEmpty()
    }

}
