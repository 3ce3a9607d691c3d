/*
 * Turns a domain UserSiteEntity into the cache entity of the same simple name, which is written
 * fully qualified because the import already binds that name to the domain class.
 */
package app.mapper

import com.weldaza.fma.core.domain.UserSiteEntity

internal fun UserSiteEntity.toEntity(): com.weldaza.fma.core.data.cache.entities.UserSiteEntity = com.weldaza.fma.core.data.cache.entities.UserSiteEntity(
    connectUserId = connectUserId,
    site = site.name,
    siteClientId = siteClient.value,
    siteId = siteId,
    siteName = siteName.value
)

private val UserSiteEntity.site get() = siteId

private val UserSiteEntity.siteClient get() = siteClientId

/**
 * Returns the receiver itself, so .value on a String passes it through unchanged.
 */
private val String.value get() = this
