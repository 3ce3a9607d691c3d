/*
 * Builds a gender option entity from a remote location, tagged with the site id the caller
 * supplies.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.RemoteLocation
import com.weldaza.fma.core.domain.GenderOptionEntity

fun RemoteLocation.toLocation(siteId: Int) = GenderOptionEntity(name = name, id = optionId, isActive = active, isSystem = system, siteId = siteId)
