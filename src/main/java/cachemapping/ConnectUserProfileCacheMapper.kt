package cachemapping

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.domain.ConnectUserProfile

/** The row of table `user` for this Connect user profile. */
fun ConnectUserProfile.toEntity(): CachedConnectUserProfile = CachedConnectUserProfile(
    identityUserId = identityUserId.value,
    id = id.value,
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
    corporationNames = corporationNames,
    birthDate = birthDate,
)
