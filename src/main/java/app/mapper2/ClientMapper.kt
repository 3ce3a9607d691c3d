/*
 * Turns a cached user profile into the domain profile, converting both identifier fields and
 * copying every other field by name.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import userid.ConnectUserId

/**
 * The cached id goes through ConnectUserId.from and the identity id through
 * IdentityUserId.fromString; all other values pass through unchanged.
 */
fun CachedConnectUserProfile.toClient() = ConnectUserProfile(
    id = ConnectUserId.from(id),
    username = username,
    firstName = firstName,
    lastName = lastName,
    address = address,
    city = city,
    state = state,
    zip = zip,
    gender = gender,
    country = country,
    marketingOptIn = marketingOptIn,
    mobilePhone = mobilePhone,
    profileImageUrl = profileImageUrl,
    identityUserId = IdentityUserId.fromString(identityUserId),
    corporationNames = corporationNames,
    birthDate = birthDate
)
