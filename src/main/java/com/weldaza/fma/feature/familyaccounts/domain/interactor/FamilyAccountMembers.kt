package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.UserIdentityStore
import com.weldaza.fma.feature.profile.domain.ProfileUser

/** The family member the member books for; null when booking for themself. */
class FamilyAccountMembers(private val userIdentityStore: UserIdentityStore) {
    operator fun invoke(): ProfileUser.RelatedUser? = userIdentityStore.getUserIdentity()

    fun getSelectedSubscriberClient(): ProfileUser.RelatedUser? = invoke()
}
