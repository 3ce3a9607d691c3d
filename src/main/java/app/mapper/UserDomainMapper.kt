/*
 * Rebuilds a ClientProfile from a cached ClientProfileEntity, parsing the two stored id strings
 * into typed ids and copying every other field straight across.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.ClientProfileEntity
import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * Maps ClientProfileEntity to ClientProfile.
 */
fun ClientProfileEntity.toDomain(): ClientProfile {
    // Only identityId and site are parsed; what IdentityUserId.parse or SiteId.parse does with a
    // malformed stored string decides how this mapping behaves on bad rows. The raw siteId is
    // still copied separately from the parsed site.
    return ClientProfile(
        identityUserId = IdentityUserId.parse(identityId),
        site = SiteId.parse(site),
        id = id,
        username = username,
        firstName = firstName,
        lastName = lastName,
        email = email,
        birthDate = birthDate,
        gender = gender,
        address = address,
        city = city,
        state = state,
        zip = zip,
        country = country,
        mobilePhone = mobilePhone,
        profileImageUrl = profileImageUrl,
        corporationNames = corporationNames,
        marketingOptIn = marketingOptIn,
        isCorporate = isCorporate,
        clientId = clientId,
        siteId = siteId,
        siteName = siteName,
        siteClientId = siteClientId,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
