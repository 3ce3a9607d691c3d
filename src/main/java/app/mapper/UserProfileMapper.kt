/*
 * Converts a domain ClientProfile into two other shapes: a cache entity and an API UserProfile.
 * toUserProfile passes most string fields through nullIfBlank and formats the birth date with
 * DateFormats.BirthDate unless it equals LocalDate.MAX. It sets isMale from a case-insensitive
 * match of gender against "male", so "Male" or "MALE" give true and any other value gives false.
 * The two functions share no state and neither calls the other, so they can be used in any order.
 */
package app.mapper

import app.mapping.nullIfBlank
import app.time.format.DateFormats
import com.weldaza.fma.core.data.cache.entities.ClientProfileEntity
import com.weldaza.fma.core.domain.ClientProfile
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * Copies each field across under the same name. Only identityUserId and site are unwrapped to
 * their value, so the entity holds plain values for those two fields while every other field,
 * including createdAt and updatedAt, passes through unchanged.
 */
fun ClientProfile.toEntity(): ClientProfileEntity =
    ClientProfileEntity(
        identityId = identityUserId.value,
        site = site.value,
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
        updatedAt = updatedAt,
    )

/**
 * Maps ClientProfile to UserProfile.
 */
fun ClientProfile.toUserProfile(): UserProfile =
    UserProfile(
        id = nullIfBlank(id),
        // LocalDate.MAX stands for a missing birth date
        birthDate = nullIfBlank(birthDate.takeIf { it != LocalDate.MAX }?.format(DateFormats.BirthDate)),
        firstName = nullIfBlank(firstName),
        lastName = nullIfBlank(lastName),
        optIn = marketingOptIn,
        username = nullIfBlank(username),
        address = nullIfBlank(address),
        city = nullIfBlank(city),
        state = nullIfBlank(state),
        zip = nullIfBlank(zip),
        gender = nullIfBlank(gender),
        country = nullIfBlank(country),
        isMale = gender.equals("male", ignoreCase = true),
        mobilePhone = nullIfBlank(mobilePhone),
        isCorporate = isCorporate,
        profileImageUrl = nullIfBlank(profileImageUrl),
        corporation = nullIfBlank(corporationNames),
        clientId = nullIfBlank(clientId),
        siteId = nullIfBlank(siteId),
        siteName = nullIfBlank(siteName),
        siteClientId = nullIfBlank(siteClientId),
        email = nullIfBlank(email),
    )
