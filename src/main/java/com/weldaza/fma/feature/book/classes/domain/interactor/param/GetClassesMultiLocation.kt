package com.weldaza.fma.feature.book.classes.domain.interactor.param

import app.errors.AppError
import app.remote.LocationCache
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import repository.ClassRepository

/**
 * The schedule of every location chosen in [locationCache] (the home location when none is chosen): each
 * location's classes are fetched at once and merged by start time.
 */
class GetClassesMultiLocation(
    private val classRepository: ClassRepository,
    val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    val locationCache: LocationCache,
) : SuspendInvoker<GetClassesParam, AppError> {

    override suspend fun invoke(parameters: GetClassesParam?): AppError =
        coroutineScope { GetClassesMultiLocationFetchClassesClosure2(parameters, this@GetClassesMultiLocation).invoke(this) }

    /** Each location's answer, in the order of [locations]. */
    suspend fun fetchClassesByLocation(
        param: GetClassesParam,
        identityUserId: String?,
        locations: List<WapLocationEntity>,
    ): List<AppError?> = coroutineScope {
        locations.map { location ->
            async {
                classRepository.getClasses(
                    location.siteId.toString(),
                    location.locationId.takeIf { it != 0L },
                    identityUserId,
                    param.programIds,
                    param.startDate,
                    param.endDate,
                    param.forceRefresh,
                )
            }
        }.awaitAll()
    }

    /** The (site id, location id) of each location. */
    fun getLocationIds(locations: List<WapLocationEntity>): List<Pair<Long, Long>> =
        locations.map { it.siteId to it.locationId }

    /**
     * The classes of all locations that answered, at [locationIds] and by start time; with the messages of the
     * locations that failed, or only a message when none answered. Null when no location was asked.
     */
    fun buildResponse(
        locations: List<WapLocationEntity>,
        locationIds: List<Pair<Long, Long>>,
        classesByLocation: List<AppError?>,
    ): AppError? {
        if (locations.isEmpty()) return null
        val answered = classesByLocation.filterIsInstance<AppError.ClassesError>()
        val messages = classesByLocation.filterIsInstance<AppError.MessageError>().map { it.message.orEmpty() }
        if (answered.isEmpty()) return AppError.MessageError(messages.firstOrNull())
        val classes = answered.flatMap { it.classEntityList }
            .filter { (it.location.siteId.toLong() to it.location.siteLocationId.toLong()) in locationIds }
            .sortedBy { it.startSortKey() }
        return if (messages.isEmpty()) AppError.ClassesError(classes) else AppError.ClassesAndMessagesError(classes, messages)
    }

    private fun ClassEntity.startSortKey(): Long = when (val time = dateTime) {
        is ScheduleTime.AllDay -> time.date.atStartOfDay(location.timeZoneId).toEpochSecond()
        is ScheduleTime.ClassTimeScheduled -> time.startTime.toEpochSecond()
    }
}
