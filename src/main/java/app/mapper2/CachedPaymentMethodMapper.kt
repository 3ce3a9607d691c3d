/*
 * Turns cache rows back into payment methods.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity
import com.weldaza.fma.core.domain.PaymentMethod2
import java.math.BigDecimal
import java.util.Date

/** Rows of table `payment_method` as payment methods. */
object CachedPaymentMethodMapper {
    fun toDomain(entity: CachedPaymentMethodEntity): PaymentMethod2 = with(entity) {
        // A missing or non-numeric expiry becomes Date(0), the epoch, rather than failing.
        val expiry = Date(expirationDate?.toLongOrNull() ?: 0)
        // The type strings must match the tags that PaymentMethodCacheMapper writes; any other tag
        // reads as Unknown.
        when (type) {
            "Account" -> PaymentMethod2.Account(id.orEmpty(), balance.toAmount(), siteId, siteName.orEmpty())
            "SubscriberCreditCard" -> PaymentMethod2.SubscriberCreditCard(
                id.orEmpty(), creditCardType.orEmpty(), creditCardLastFourDigits.orEmpty(), expiry, siteId, siteName.orEmpty(),
            )
            "ConnectCreditCard" -> PaymentMethod2.ConnectCreditCard(
                id.orEmpty(), billingInfoId, creditCardType.orEmpty(), creditCardLastFourDigits.orEmpty(), expiry, siteId,
            )
            "GiftCard" -> PaymentMethod2.GiftCard(id.orEmpty(), balance.toAmount(), giftCardId.orEmpty(), siteId)
            else -> PaymentMethod2.Unknown
        }
    }

    /**
     * "12.50" reads as 12.50; null or text such as "abc" reads as zero.
     */
    private fun String?.toAmount(): BigDecimal = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
