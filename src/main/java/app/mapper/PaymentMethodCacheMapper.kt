/*
 * Turns domain payment methods into cache rows.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity
import com.weldaza.fma.core.domain.PaymentMethod2

/** Payment methods as rows of table `payment_method` (expiry dates as epoch milliseconds). */
object PaymentMethodCacheMapper {
    /**
     * Types without a billing info id store 0, and expiry dates are stored as epoch-millisecond
     * strings. Balances use toPlainString so, for example, 1E+2 is stored as "100". Only accounts
     * and subscriber cards keep the studio name. The type tag in the third argument is what
     * CachedPaymentMethodMapper switches on.
     */
    fun toCacheEntity(method: PaymentMethod2): CachedPaymentMethodEntity? = when (method) {
        is PaymentMethod2.Account -> CachedPaymentMethodEntity(
            method.uniqueIdentifier, 0, "Account", null, null, null, null, method.balance.toPlainString(),
            method.studioId, method.studioName,
        )
        is PaymentMethod2.SubscriberCreditCard -> CachedPaymentMethodEntity(
            method.uniqueIdentifier, 0, "SubscriberCreditCard", method.type, method.lastFour,
            method.expirationDate.time.toString(), null, null, method.studioId, method.studioName,
        )
        is PaymentMethod2.ConnectCreditCard -> CachedPaymentMethodEntity(
            method.uniqueIdentifier, method.billingInfoId, "ConnectCreditCard", method.type, method.lastFour,
            method.expirationDate.time.toString(), null, null, method.studioId, null,
        )
        is PaymentMethod2.GiftCard -> CachedPaymentMethodEntity(
            method.uniqueIdentifier, 0, "GiftCard", null, null, null, method.giftCardId, method.balance.toPlainString(),
            method.studioId, null,
        )
        // Unknown methods have no row; callers get null and must skip them.
        PaymentMethod2.Unknown -> null
    }
}
