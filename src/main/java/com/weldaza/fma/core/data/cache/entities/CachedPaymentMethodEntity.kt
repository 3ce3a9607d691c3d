package com.weldaza.fma.core.data.cache.entities

/** Row of table `payment_method`: a payment method (card or gift card) the member keeps at a site. */
data class CachedPaymentMethodEntity(
    val id: String?,
    val billingInfoId: Long,
    val type: String?,
    val creditCardType: String?,
    val creditCardLastFourDigits: String?,
    val expirationDate: String?,
    val giftCardId: String?,
    val balance: String?,
    val siteId: Int,
    val siteName: String?,
) : TimestampedEntity() {
    /** The payment method's id across the app (its composite id). */
    val uniqueId: String? get() = id
}
