/*
 * Builds a SaleItemEntity from one purchase-history response, parsing the sale timestamp with the
 * ISO date-time format and turning the price into a BigDecimal through a double.
 */
package app.mapping

import com.weldaza.fma.core.domain.SaleItemEntity
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import timeformat.DateFormats
import java.math.BigDecimal

fun GetPurchaseHistoryResponse.toPurchaseRecord(): SaleItemEntity {
    return SaleItemEntity(
        name,
        DateFormats.ISO_DATETIME_FORMAT.parse(sale.saleDateTime),
        BigDecimal.valueOf(price.toDouble())
    )
}
