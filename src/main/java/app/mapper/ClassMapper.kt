/*
 * Converts a ConnectUserProfile domain object into the cached CachedConnectUserProfile row,
 * copying profile fields by name and unwrapping the two typed user ids into raw values.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.domain.ConnectUserProfile

/**
 * Note the crossing: connectUserId fills identityId and identityUserId fills userId, so keep both
 * pairings intact when editing.
 */
internal fun ConnectUserProfile.toEntity(): CachedConnectUserProfile {
    return CachedConnectUserProfile(
        identityId = connectUserId.value,
        id = id,
        lastName = lastName,
        mobilePhone = mobilePhone,
        firstName = firstName,
        address = address,
        country = country,
        zip = zip,
        state = state,
        gender = gender,
        city = city,
        birthDate = birthDate,
        corporationNames = corporationNames,
        userId = identityUserId.value,
        profileImageUrl = profileImageUrl,
        username = username
    )
}
