/*
 * Reads a client's credit card for a site, possibly null, and lets callers clear cached data.
 */
package app.remote

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard

interface ClientCreditCardRepository {
    /**
     * source has no default, so callers must pass it, even as null.
     */
    suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: SiteId,
        source: CacheStrategy?
    ): ClientCreditCard?

    suspend fun clearCache()
}
