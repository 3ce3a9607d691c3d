/*
 * Implements EnrollmentRepository by combining SOAP calls, a REST schedule endpoint and a local
 * schedule cache. Schedule reads go through getEnrollmentSchedule, which chooses cache, network,
 * or cache then network according to the given CacheStrategy. Network results are mapped to domain
 * schedules and, unless caching is skipped, stored under the site and class-schedule pair, so
 * cache-only reads see only what earlier network reads saved. Booking posts an enrollment and
 * turns the HTTP outcome into an ActionState.
 */
package com.weldaza.fma.core.data

import app.api.ClassFilterState
import app.api.UserApi
import app.mapper2.EnrollmentScheduleMapper
import app.remote.CacheStrategy
import app.remote.EnrollmentRepository
import com.weldaza.fma.core.data.cache.EnrollmentScheduleCache
import com.weldaza.fma.core.data.remote.model.ConnectError
import com.weldaza.fma.core.domain.ActionState
import com.google.gson.Gson
import com.mindbodyonline.connect.api.model.BookEnrollmentBody
import com.mindbodyonline.domain.EnrollmentSchedule

class EnrollmentRepositoryImpl(
    private val connectEnrollmentService: ClassFilterState,
    private val connectUserService: UserApi,
    private val enrollmentScheduleCache: EnrollmentScheduleCache,
    private val soapClient: app.lorrenor.soap.SoapClient,
) : EnrollmentRepository {

    /** The site's courses from the SOAP API's GetEnrollments. */
    override suspend fun getEnrollments(siteId: String, programIds: List<Int>, startDate: java.util.Date): List<com.weldaza.fma.model.ClassSchedule> =
        soapClient.getEnrollments(siteId, programIds, startDate)

    /** From the SOAP API's studio billing-info data function. */
    override suspend fun isBillingInfoRequired(siteId: String): Boolean = soapClient.getStudioBillingInfoRequired(siteId)

    // Cache only helpers
    private fun getCachedEnrollmentSchedule(
        classScheduleId: String,
        siteId: String
    ): List<EnrollmentSchedule>? {
        // Returns null on a miss, which lets callers tell a miss apart from a stored list.
        return enrollmentScheduleCache.getSchedule(
            siteId = siteId,
            classScheduleId = classScheduleId
        )
    }

    // Network only helpers

    private suspend fun getEnrollmentScheduleFromNetwork(
        classScheduleId: String,
        siteId: String,
        skipCache: Boolean = false
    ): List<EnrollmentSchedule> {

        // A missing response body or null schedules yields an empty list, and that empty result is
        // not written to the cache.
        return connectEnrollmentService.getEnrollmentSchedule(
            siteId = siteId,
            classScheduleId = classScheduleId
        ).body()?.schedules?.let { it ->
            EnrollmentScheduleMapper.toEnrollmentSchedules(it).also {
                // NetworkOnly always passes true here, so its reads never refresh the cache.
                // CacheControl takes the flag from source.skipCaching.
                if (!skipCache) {
                    enrollmentScheduleCache.putSchedule(
                        siteId = siteId,
                        classScheduleId = classScheduleId,
                        schedule = it
                    )
                }
            }
        } ?: listOf()
    }

    override suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: CacheStrategy?
    ): List<EnrollmentSchedule> {
        // Example: with a null strategy and a cache miss, the fetch runs with skipCache left
        // false, so the result is stored. The next null-strategy call with the same ids is then
        // answered from the cache.
        return when (source) {
            is CacheStrategy.CacheOnly -> getCachedEnrollmentSchedule(
                classScheduleId = classScheduleId,
                siteId = siteId
            ) ?: listOf()

            is CacheStrategy.NetworkOnly -> getEnrollmentScheduleFromNetwork(
                classScheduleId = classScheduleId,
                siteId = siteId,
                skipCache = true
            )

            is CacheStrategy.CacheControl -> getEnrollmentScheduleFromNetwork(
                classScheduleId = classScheduleId,
                siteId = siteId,
                skipCache = source.skipCaching
            )

            // No strategy given: use the cache, falling back to the network
            null -> getCachedEnrollmentSchedule(
                classScheduleId = classScheduleId,
                siteId = siteId
            ) ?: getEnrollmentScheduleFromNetwork(
                classScheduleId = classScheduleId,
                siteId = siteId
            )
        }
    }

    override suspend fun bookEnrollment(
        classScheduleId: String,
        userId: String,
        siteId: String
    ): ActionState {
        // Only the class schedule id is sent, and the other three body fields are null.
        val response = connectUserService.createEnrollment(
            body = BookEnrollmentBody(classScheduleId, null, null, null),
            siteId = siteId,
            userId = userId
        )

        // A successful response maps to Idle, and any other status falls to the error branch.
        return when {
            response.isSuccessful.not() -> {
                // An empty or unparsable error body leaves the message empty, and runCatching
                // turns a parse failure into null instead of throwing.
                val body = response.errorBody()?.string().orEmpty()
                val error = runCatching { Gson().fromJson(body, ConnectError::class.java) }.getOrNull()
                val message = error?.message.orEmpty()
                when {
                    // The check is case-insensitive, so an error such as "Client Requires Payment"
                    // gives Done rather than a Message.
                    message.lowercase().contains("requires payment") -> ActionState.Done
                    else -> ActionState.Message(message = message)
                }
            }
            else -> ActionState.Idle
        }
    }

    companion object
}
