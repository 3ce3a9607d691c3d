package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import user.ConnectUserId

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
    countryId = country,
    marketingOptIn = marketingOptIn,
    homePhone = homePhone,
    workPhone = workPhone,
    identityUserId = IdentityUserId.from(identityUserId),
    corporationNames = corporationNames,
    birthDate = birthDate
)
