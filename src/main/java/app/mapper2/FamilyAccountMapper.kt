/*
 * Builds a family-account business link from a cached user-business link entity by wrapping each
 * raw field in its domain id type.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

object FamilyAccountMapper {
    /**
     * The user id is parsed through fromString, while the subscriber and site ids go straight into
     * their constructors.
     */
    fun toDomain(
        userBusinessLinkEntity: UserBusinessLinkEntity
    ): BusinessLink = BusinessLink(
        userId = IdentityUserId.fromString(userBusinessLinkEntity.userId),
        subscriberClientId = SubscriberClientId(userBusinessLinkEntity.subscriberId),
        siteId = SiteId(userBusinessLinkEntity.siteId)
    )
}
