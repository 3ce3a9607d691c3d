package com.weldaza.fma.feature.book.domain.interactor

import app.booking.api.ClassBookingApi
import app.booking.model.ClassIdRequest
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.json.JSONObject
import params.AddClientToClassParams
import requests.ClientClassRequest

/**
 * Books the member acting now into a class of the selected studio's site, or puts them on its waitlist; a refusal
 * of the business API (class full, already booked, …) is thrown with its description.
 */
class AddClientToClass(
    private val classBookingApi: ClassBookingApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocation: GetSelectedLocation,
) {
    suspend operator fun invoke(params: AddClientToClassParams) = addClient(ClientClassRequest(params.classId, false))

    suspend fun addClient(request: ClientClassRequest) {
        val userId = getSelectedIdentityUserId()?.value
        if (userId.isNullOrEmpty()) throw IllegalArgumentException("Missing userId")
        val siteId = getSelectedLocation.asSuspending()?.siteId?.toString()
            ?: throw IllegalStateException("No studio selected")
        val body = ClassIdRequest(request.classId)
        val response = if (request.isWaitlist) {
            classBookingApi.addToWaitlist(siteId, userId, body)
        } else {
            classBookingApi.bookClass(siteId, userId, body)
        }
        if (!response.isSuccessful) {
            val error = response.errorBody()?.string().orEmpty()
            val description = runCatching { JSONObject(error).optString("error_description") }.getOrNull()
            throw IllegalStateException(description?.takeIf { it.isNotEmpty() } ?: "HTTP ${response.code()}")
        }
    }
}
