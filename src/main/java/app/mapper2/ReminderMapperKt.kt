/*
 * Converts a cached reminder into a SaleItemEntity, wrapping the stored epoch milliseconds in a
 * Date.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedReminder
import com.weldaza.fma.core.domain.SaleItemEntity
import java.util.Date

fun CachedReminder.toDomain(): SaleItemEntity {
    return SaleItemEntity(
        description = description,
        saleDate = Date(dateMillis),
        purchaseAmount = amount
    )
}
