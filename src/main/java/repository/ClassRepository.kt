package repository

import app.errors.AppError

/** The class schedule of a studio. */
interface ClassRepository {
    /**
     * Classes of site [siteId] at location [locationId] (every location when null) between [startDate] and
     * [endDate] (ISO dates), for member [clientId] (the identity user id; null when signed out) and, when given,
     * only of [programIds]. Answers [AppError.ClassesError] with the classes, or [AppError.MessageError].
     * [forceRefresh] asks for the server's answer rather than one kept from before.
     */
    suspend fun getClasses(
        siteId: String,
        locationId: Long?,
        clientId: String?,
        programIds: List<Int>?,
        startDate: String,
        endDate: String,
        forceRefresh: Boolean,
    ): AppError?
}
