package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedReminder
import com.weldaza.fma.core.domain.SaleItemEntity

/** Sale items as rows of the purchase history cache. */
object TransactionCacheMapper {
    fun toCacheEntity(item: SaleItemEntity, userId: String, siteId: String): CachedReminder =
        CachedReminder(userId, siteId, item.description, item.saleDate.time, item.purchaseAmount)
}
