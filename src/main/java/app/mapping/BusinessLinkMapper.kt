/*
 * Converts an identity business-link response into a domain BusinessLink, wrapping the ids in
 * typed values; a missing or non-numeric site id becomes site 0 and a missing client id an empty
 * string.
 */
package app.mapping

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse

fun PutBusinessLinkResponse.toFamilyAccountMember(): BusinessLink {
    return BusinessLink(
        IdentityUserId.fromString(userId),
        SubscriberClientId(clientId.orEmpty()),
        SiteId(siteId?.toLongOrNull() ?: 0)
    )
}
