/*
 * Reads staff availability, single staff members and a site's staff list from the appointment API.
 * A failed response becomes StaffState.Error with the error body, or an HttpException for a single
 * member. Only fetchAppointmentPage writes staffBySite, and fetchStaffMember reads it before
 * asking the server.
 */
package com.weldaza.fma.core.data

import app.booking.api.AppointmentApi
import app.mapping.toStaffMember
import app.remote.AppointmentRepository
import app.remote.CacheStrategy
import app.staff.state.StaffState
import com.weldaza.fma.core.domain.StaffMember
import retrofit2.HttpException

/** Staff of a site over the appointment REST API; the site's staff list is kept per site as [CacheStrategy] says. */
class StaffRepositoryImpl(private val api: AppointmentApi) : AppointmentRepository {

    /**
     * A plain map with no locking, keyed by site id; it is written only under CacheControl without
     * skipCaching.
     */
    private val staffBySite = mutableMapOf<String, List<StaffMember>>()

    override suspend fun fetchAvailability(siteId: Long, locationId: Long, appointmentTypeId: Int): StaffState? {
        val response = api.getAvailability(siteId.toString(), locationId, appointmentTypeId)
        return if (response.isSuccessful) StaffState.Loaded(response.body().orEmpty().map { it.toStaffMember() })
        else StaffState.Error(response.errorBody()?.string())
    }

    override suspend fun fetchStaffMember(staffId: Long, siteId: String, source: CacheStrategy): StaffMember {
        // Any strategy but NetworkOnly answers from the site's kept list when it holds the id;
        // otherwise, CacheOnly included, the server is asked.
        staffBySite[siteId]?.find { it.id == staffId }?.takeIf { source !is CacheStrategy.NetworkOnly }?.let { return it }
        val response = api.getStaffMember(siteId, staffId)
        // A failed response or a missing body throws HttpException built from the response.
        return response.body()?.takeIf { response.isSuccessful }?.toStaffMember() ?: throw HttpException(response)
    }

    override suspend fun fetchAppointmentPage(siteId: String, pageSize: Int, source: CacheStrategy): StaffState {
        val cached = staffBySite[siteId]
        // CacheOnly never calls the server and reports an error when the site has no kept list.
        if (source is CacheStrategy.CacheOnly) return cached?.let { StaffState.Loaded(it) } ?: StaffState.Error("No staff cached")
        // CacheControl without skipCaching reuses a kept list; with skipCaching, or any other
        // strategy, the server is asked and nothing is kept.
        if (cached != null && source is CacheStrategy.CacheControl && !source.skipCaching) return StaffState.Loaded(cached)
        val response = api.getStaff(siteId, pageSize)
        if (!response.isSuccessful) return StaffState.Error(response.errorBody()?.string())
        val staff = response.body().orEmpty().map { it.toStaffMember() }
        if (source is CacheStrategy.CacheControl && !source.skipCaching) staffBySite[siteId] = staff
        return StaffState.Loaded(staff)
    }
}
