package com.weldaza.fma.core.data.cache.entities

import userid.ConnectUserId
import java.time.LocalDate

/**
 * Row of table `user`: a member's Connect user profile, keyed by the identity user it belongs to ([identityUserId] =
 * column `identity_user_id`). [corporationNames] are stored one per line, [birthDate] as "yyyy-MM-dd".
 */
data class CachedConnectUserProfile(
    val identityUserId: String,
    val id: String,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    val corporationNames: List<String>,
    val birthDate: LocalDate,
) : TimestampedEntity() {
    /** The row of profile [id] (= [identityId]) of identity user [userId]; the marketing opt-in is not known here. */
    constructor(
        identityId: String, id: ConnectUserId, lastName: String, mobilePhone: String, firstName: String, address: String,
        country: String, zip: String, state: String, gender: String, city: String, birthDate: LocalDate,
        corporationNames: List<String>, userId: String, profileImageUrl: String, username: String,
    ) : this(
        userId, identityId.ifEmpty { id.value }, username, firstName, lastName, address, city, state, zip, gender, country,
        false, mobilePhone, profileImageUrl, corporationNames, birthDate,
    )
}
