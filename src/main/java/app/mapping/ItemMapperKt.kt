/*
 * Copies userId, siteId and locationId into a FetchAccountsRequest, passed by position.
 */
package app.mapping

import params.FetchAccountsParam
import request.FetchAccountsRequest

fun FetchAccountsParam.toItem() = FetchAccountsRequest(
    userId,
    siteId,
    locationId
)
