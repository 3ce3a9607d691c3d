/*
 * Fetches promos for a group and a gym, both identified by strings.
 */
package app.remote

import com.weldaza.fma.model.Promo

interface PromoRepository {
    suspend fun getPromos(
        groupId: String,
        gymId: String,
        source: CacheStrategy? = null
    ): List<Promo>
}
