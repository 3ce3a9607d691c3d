/*
 * Builds a FindPassesRequest, unwrapping userId and turning the sites into an id array that keeps
 * their order.
 */
package app.mapping

import params.FindPassesParam
import request.FindPassesRequest

fun FindPassesParam.toFilter(): FindPassesRequest = FindPassesRequest(
    userId.value,
    activeOnly,
    siteIds.map { it.id }.toIntArray()
)
