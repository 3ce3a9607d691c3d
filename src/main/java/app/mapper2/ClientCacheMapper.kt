/*
 * Turns a cached user-site row into the domain UserSiteEntity of the same name, wrapping its raw
 * ids in their domain id types.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import userid.ConnectUserId

/**
 * id and activePaymentMethodId pass through unchanged.
 */
fun UserSiteEntity.toDomain() = com.weldaza.fma.core.domain.UserSiteEntity(
    id = id,
    connectUserId = ConnectUserId.fromCachedValue(connectUserId = connectUserId),
    siteId = SiteId.fromValue(siteId = siteId),
    activePaymentMethodId = activePaymentMethodId,
    clientId = SubscriberClientId.fromValue(clientId = clientId)
)
