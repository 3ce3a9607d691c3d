package app.mapping

import com.weldaza.fma.core.domain.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

fun PaymentMethod.toCompositeId() = when (type) {
    "CreditCard" ->
        "${cardLastFour}_${cardType}_${expirationDate?.toInstant()?.toEpochMilli()}"
    "GiftCard" -> "${subscriberId}_${externalId}"
    "Account" -> "account"
    else -> token
}

fun PaymentMethod.isSubscriberCreditCard() =
    type == "CreditCard" &&
        getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"

fun PaymentMethod.toDomainPaymentMethod(): PaymentMethod2 = when (type) {
    "CreditCard" -> {
        val compositeId = toCompositeId()
        if (isSubscriberCreditCard()) {
            PaymentMethod2.SubscriberCreditCard(
                id = compositeId,
                type = getCardType(true),
                lastFour = cardLastFour,
                expirationDate = expirationDate,
                accountId = subscriberId,
                accountName = subscriberName,
            )
        } else {
            PaymentMethod2.ConnectCreditCard(
                id = compositeId,
                connectId = billingInfoItemId,
                type = getCardType(true),
                lastFour = cardLastFour,
                expirationDate = expirationDate,
                cardHolderId = subscriberId
            )
        }
    }
    "GiftCard" -> {
        PaymentMethod2.GiftCard2(
            id = toCompositeId(),
            value = balance ?: BigDecimal.ZERO,
            externalId = externalId.orEmpty(),
            accountId = subscriberId
        )
    }
    "Account" -> {
        PaymentMethod2.Account(
            id = toCompositeId(),
            amount= balance ?: BigDecimal.ZERO,
            accountId = subscriberId,
            accountName = subscriberName
        )
    }
    else -> PaymentMethod2.Unknown
}
