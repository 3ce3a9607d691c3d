/*
 * Classifies payment methods by their type string and converts them to PaymentMethod2 cases. Each
 * case is tagged with a composite identifier built from the fields that set it apart. Credit cards
 * split further on whether their secure payment template marks the source as the subscriber.
 */
package app.mapping

import com.weldaza.fma.core.domain.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/**
 * A credit card id joins the last four digits, the card type and the expiry in epoch milliseconds,
 * e.g. "1234_Visa_1700000000000". A missing expiry appears as the text "null". Unlisted types fall
 * back to the token.
 */
fun PaymentMethod.toCompositeId() = when (type) {
    "CreditCard" ->
        "${cardLastFour}_${cardType}_${expirationDate?.toInstant()?.toEpochMilli()}"
    "GiftCard" -> "${subscriberId}_${externalId}"
    "Account" -> "account"
    else -> token
}

/**
 * True only for CreditCard entries whose template SourceType is exactly "Subscriber".
 */
fun PaymentMethod.isSubscriberCreditCard() =
    type == "CreditCard" &&
        getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"

/**
 * Types other than the three listed map to Unknown.
 */
fun PaymentMethod.toDomainPaymentMethod(): PaymentMethod2 = when (type) {
    "CreditCard" -> {
        // Computed once and shared by both card variants.
        val compositeId = toCompositeId().orEmpty()
        if (isSubscriberCreditCard()) {
            // Subscriber cards also carry the studio name. A missing expiry becomes Date(0), the
            // epoch.
            PaymentMethod2.SubscriberCreditCard(
                uniqueIdentifier = compositeId,
                type = getCardType(false).orEmpty(),
                lastFour = cardLastFour.orEmpty(),
                expirationDate = expirationDate ?: Date(0),
                studioId = subscriberId,
                studioName = subscriberName.orEmpty(),
            )
        } else {
            // Other cards keep the billing info item id instead of the studio name.
            PaymentMethod2.ConnectCreditCard(
                uniqueIdentifier = compositeId,
                billingInfoId = billingInfoItemId,
                type = getCardType(false).orEmpty(),
                lastFour = cardLastFour.orEmpty(),
                expirationDate = expirationDate ?: Date(0),
                studioId = subscriberId
            )
        }
    }
    "GiftCard" -> {
        // Gift cards and accounts both default a missing balance to zero.
        PaymentMethod2.GiftCard(
            uniqueIdentifier = toCompositeId().orEmpty(),
            balance = balance ?: BigDecimal.ZERO,
            giftCardId = externalId.orEmpty(),
            studioId = subscriberId
        )
    }
    "Account" -> {
        PaymentMethod2.Account(
            uniqueIdentifier = toCompositeId().orEmpty(),
            balance = balance ?: BigDecimal.ZERO,
            studioId = subscriberId,
            studioName = subscriberName.orEmpty()
        )
    }
    else -> PaymentMethod2.Unknown
}
