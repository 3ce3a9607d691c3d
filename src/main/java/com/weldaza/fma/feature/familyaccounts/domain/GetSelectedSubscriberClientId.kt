package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId

/**
 * The client the member acting now books as at the studio's site: the business API knows members' clients by
 * their identity id. Null when nobody is signed in.
 */
class GetSelectedSubscriberClientId(private val getSelectedIdentityUserId: GetSelectedIdentityUserId) {
    suspend operator fun invoke(): SubscriberClientId? =
        getSelectedIdentityUserId()?.value?.takeIf { it.isNotEmpty() }?.let(::SubscriberClientId)
}
