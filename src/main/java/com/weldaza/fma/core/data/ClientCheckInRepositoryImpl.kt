/*
 * Looks up a client's check-in id at a site through the business API, and never reads source. Any
 * non-2xx answer, or a missing or empty id, throws IOException naming the client id. Callers
 * therefore get either a non-empty id or an exception.
 */
package com.weldaza.fma.core.data

import app.booking.api.ClientCheckInApi
import app.remote.CacheStrategy
import app.remote.ClientCheckInRepository
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import java.io.IOException

/**
 * Client check-in ids from the business API (asked each time; `SubscriberClientCheckInIdRepositoryImpl` in pending/
 * adds the client profile cache).
 */
class ClientCheckInRepositoryImpl(private val api: ClientCheckInApi) : ClientCheckInRepository {
    override suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: SiteId,
        source: CacheStrategy?
    ): SubscriberClientCheckInId {
        val response = api.getCheckInId(siteId.stringValue, clientId.value)
        val checkInId = response.body()?.checkInId
        if (!response.isSuccessful || checkInId.isNullOrEmpty()) throw IOException("No check-in id for client ${clientId.value}")
        return SubscriberClientCheckInId(checkInId)
    }
}
