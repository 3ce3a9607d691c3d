/*
 * Maps a user site to its cache entity; a missing or non-numeric client id becomes 0.
 */
package cachemapping

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.remote.model.UserSite

fun UserSite.toEntity(): UserSiteEntity =
    UserSiteEntity(id, connectUserId, siteId.toInt(), siteName, clientId?.toIntOrNull() ?: 0)
