/*
 * Converts a domain location-info entity into the flat cache entity. Ids and every contact field
 * are copied one-to-one, and the FmxState is collapsed into two plain strings. An enabled state
 * supplies its button label and URL template, while a disabled state leaves both empty. Payment
 * settings are converted separately through toPaymentProfileState.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedClassEntity
import com.weldaza.fma.core.domain.FmxState.FmxDisabled
import com.weldaza.fma.core.domain.FmxState.FmxEnabled
import com.weldaza.fma.core.domain.WapLocationInfoEntity

fun WapLocationInfoEntity.toCacheEntity() = CachedClassEntity(
    id = locationInfoId,
    siteId = siteId,
    locationId = locationId,
    contactName = contactInfo.name,
    address1 = contactInfo.addressLine1,
    address2 = contactInfo.addressLine2,
    city = contactInfo.city,
    state = contactInfo.state,
    postCode = contactInfo.postalCode,
    country = contactInfo.country,
    phone = contactInfo.phone,
    fax = contactInfo.fax,
    mobile = contactInfo.mobile,
    email = contactInfo.email,
    website = contactInfo.website,
    twitter = contactInfo.twitter,
    facebook = contactInfo.facebook,
    latitude = contactInfo.latitude,
    longitude = contactInfo.longitude,
    buttonTitle = when (fmxState) {
        is FmxEnabled -> (fmxState as FmxEnabled).buttonLabel
        // A disabled state stores empty strings rather than null, so the button title and URL
        // template columns are always filled.
        FmxDisabled -> ""
    },
    urlTemplate = when (fmxState) {
        is FmxEnabled -> (fmxState as FmxEnabled).urlTemplate
        FmxDisabled -> ""
    },
    paymentInfoState = settings.toPaymentProfileState(),
)
