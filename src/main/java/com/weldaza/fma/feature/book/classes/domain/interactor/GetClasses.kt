/*
 * Fetches classes for the selected location and identity, returning the repository's AppError or a
 * message error when no location is selected or its site id is zero. The user id and location are
 * read first, and the location id becomes the staff filter.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.errors.AppError
import repository.ClassRepository

class GetClasses(
    private val classRepository: ClassRepository,
    private val getSelectedLocation: GetSelectedLocation,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId
) : SuspendInvoker<GetClassesParam, AppError> {
    override suspend fun invoke(param: GetClassesParam?): AppError {
        if (param == null) throw IllegalArgumentException("Missing param")
        // With no selected user, the client id is null and is still passed to the repository.
        val clientId = getSelectedIdentityUserId()?.value
        val location = getSelectedLocation.asSuspending() ?: return AppError.MessageError("No location selected")

        // A zero id means no location filter
        val staffId = if (location.locationId == 0L) null else location.locationId
        val result = when {
            // Example: a siteId of 0 returns this error without calling the repository, while 42
            // is sent as "42".
            location.siteId == 0L -> AppError.MessageError("Invalid site id")
            else -> classRepository.getClasses(
                location.siteId.toString(),
                staffId,
                clientId,
                param.programIds,
                param.startDate,
                param.endDate,
                param.forceRefresh
            )
        }
        // A null repository result becomes an IllegalArgumentException instead of being returned.
        return result ?: throw IllegalArgumentException("Missing param")
    }
}
