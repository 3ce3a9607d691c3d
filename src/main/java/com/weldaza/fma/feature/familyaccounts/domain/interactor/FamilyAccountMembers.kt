package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.UserIdentityStore
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow

/** The family member the member books for; null when booking for themself. */
class FamilyAccountMembers(private val userIdentityStore: UserIdentityStore) {
    operator fun invoke(): ProfileUser.RelatedUser? = userIdentityStore.getUserIdentity()

    fun getSelectedSubscriberClient(): ProfileUser.RelatedUser? = invoke()

    /** The family member booked for, following each change (null: the member themself). */
    fun observe(): Flow<ProfileUser.RelatedUser?> = userIdentityStore.observeUserIdentity()
}
