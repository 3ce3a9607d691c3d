/*
 * Looks up a subscriber client's check-in ID for a site; the result may be null and the cache
 * strategy defaults to null.
 */
package app.remote

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

interface ClientCheckInRepository {
    suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: SiteId,
        source: CacheStrategy? = null
    ): SubscriberClientCheckInId?
}
