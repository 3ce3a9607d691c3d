/*
 * Fetches related users' identities from the identity store, passing the optional cache strategy
 * straight through, and also exposes that fetch as a one-shot flow.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remote.CacheStrategy
import app.remote.UserIdentityStore

class GetRelatedUserIdentityInfo(
    private val relatedUserIdentityInfoRepository: UserIdentityStore
) : SuspendInvoker<CacheStrategy?, List<ProfileUser.RelatedUser>> {

    /**
     * Wraps [invoke] in a flow that emits a single result.
     */
    fun asFlow(param: CacheStrategy? = null): Flow<List<ProfileUser.RelatedUser>> = flow {
        // The store call runs only when the flow is collected, and again on every new collection.
        emit(invoke(param))
    }

    override suspend fun invoke(param: CacheStrategy?): List<ProfileUser.RelatedUser> {
        return relatedUserIdentityInfoRepository.fetchUserIdentities(
            param
        )
    }
}
