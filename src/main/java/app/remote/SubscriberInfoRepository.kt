/*
 * Fetches consumer identity state for a site ID given as a string.
 */
package app.remote

import com.weldaza.fma.core.domain.ConsumerIdentityState

interface SubscriberInfoRepository {
    suspend fun getSubscriberInfo(
        siteId: String,
        source: CacheStrategy? = null
    ): ConsumerIdentityState
}
