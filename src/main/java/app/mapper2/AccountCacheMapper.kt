/*
 * Converts a cached class row into domain contact details with their social links, and into a
 * payment state chosen from its stored credentials.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedClassEntity
import com.weldaza.fma.core.domain.ContactInfoEntity
import com.weldaza.fma.core.domain.FmxState
import h1.SocialLink

/**
 * Cached fields copy one to one; each passed-in social link goes through toSocialLink, so an empty
 * list gives an empty extraLinkInfoList.
 */
fun CachedClassEntity.toDomain(socialLinks: List<SocialLink>) = ContactInfoEntity(
    address = address,
    address2 = address2,
    city = city,
    state = state,
    postal = postal,
    country = country,
    website = website,
    categoryId = categoryId,
    categoryName = categoryName,
    email = email,
    phone = phone,
    firstName = firstName,
    legalName = legalName,
    siteId = siteId,
    extraLinkInfoList = socialLinks.map { it.toSocialLink() },
    lattitude = latitude,
    longitude = longitude
)

fun CachedClassEntity.toPaymentInfo(): FmxState {
    // Both values must be non-empty; if either is empty the result is FmxDisabled.
    return if (fmxId.isNotEmpty() && fmxKey.isNotEmpty())
        FmxState.FmxEnabled(fmxId, fmxKey)
    else FmxState.FmxDisabled
}
