/*
 * Builds a visit-count request for the selected identity user and the owner id, or returns null
 * when no identity user is selected.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import app.usecase.OwnerIdProvider
import java.time.ZoneOffset
import java.time.ZonedDateTime
import params.VisitCountParam
import request.VisitCountRequest

class GetVisitCountRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getOwnerId: OwnerIdProvider<Unit, Int>
) : SuspendInvoker<VisitCountParam?, VisitCountRequest?> {
    override suspend operator fun invoke(param: VisitCountParam?): VisitCountRequest? {
        val userId = (getSelectedIdentityUserId() ?: return null).value
        val clientId = getOwnerId().toInt()
        // Without a time in the param, the start is the current moment moved to the year 2000,
        // keeping its month, day, time and zone.
        val startDate = param?.time ?: ZonedDateTime.now().withYear(2000)
        // The end is the current instant in UTC, while the start keeps whatever zone it came with.
        val endDate = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
        // endDate is passed before startDate in this constructor call.
        return VisitCountRequest(
            userId,
            clientId,
            endDate,
            startDate
        )
    }
}
