/*
 * Converts a BusinessLink into a UserBusinessLinkEntity, unwrapping its typed user, subscriber and
 * site ids into raw values.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

fun BusinessLink.toEntity(): UserBusinessLinkEntity {
    return UserBusinessLinkEntity(
        id = userId.value,
        subscriberId = subscriberClientId.value,
        siteId = siteId.id,
    )
}
