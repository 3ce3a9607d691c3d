/*
 * Maps wallet payment methods into display items: an account balance row, a credit card row and a
 * gift card row. Each mapper accepts only its own payment subtype and throws IllegalStateException
 * for any other, so callers must dispatch by type first. Credit card rows take their icon and
 * label from the card type string and their expiry from the expiration month and year. Only
 * subscriber cards can be edited.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import app.share.resolveColorAttribute
import com.weldaza.fma.core.domain.PaymentMethod2
import com.weldaza.fma.core.functional.CardValidators
import com.weldaza.fma.feature.profile.CardNumberMasker
import com.weldaza.fma.feature.profile.presentation.AccountBalanceItemState
import com.weldaza.fma.feature.profile.presentation.CardItem
import com.weldaza.gethotyoga.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import datetime.DateComparator
import java.util.Date
import java.util.Locale

fun PaymentMethod2.toCreditCardItem(
    context: Context
) = if (this is PaymentMethod2.Account) {
    // The balance uses the theme's error text color when it is negative and the primary text color
    // otherwise, both resolved from theme attributes.
    AccountBalanceItemState(
        accountName = studioName,
        accountBalance = CardNumberMasker.format(balance),
        backTextColor = context.resolveColorAttribute(
            if (CardValidators.isNegative(balance)) R.attr.errorTextColor
            else R.attr.primaryTextColor
        )
    )
} else {
    throw IllegalStateException("Incorrect card type")
}

fun PaymentMethod2.toWalletCardItem(
    context: Context
): CardItem {
    val isSubscriberCreditCard = this is PaymentMethod2.SubscriberCreditCard
    val type: String
    val expirationDate: Date
    val lastFour: String
    val studioName: String
    // Smart casts give each branch its subtype's fields. A connect card has no studio name, so it
    // gets an empty string.
    if (this is PaymentMethod2.SubscriberCreditCard) {
        type = this.type
        expirationDate = this.expirationDate
        lastFour = this.lastFour
        studioName = this.studioName
    } else if (this is PaymentMethod2.ConnectCreditCard) {
        type = this.type
        expirationDate = this.expirationDate
        lastFour = this.lastFour
        studioName = ""
    } else {
        throw IllegalStateException("Incorrect card type")
    }

    // Type matching is exact and case-sensitive. Any other string, such as a lowercase brand name,
    // falls through to the generic icon and, below, the generic label.
    val creditCardIconRes = when (type) {
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        "Discover" -> R.drawable.ic_credit_card_discover
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        "Visa" -> R.drawable.ic_credit_card_visa
        else -> R.drawable.ic_credit_card_generic
    }

    val creditCardLabelRes = when (type) {
        "AmericanExpress" -> R.string.profile_wallet_credit_card_label_amex
        "Discover" -> R.string.profile_wallet_credit_card_label_discover
        "MasterCard" -> R.string.profile_wallet_credit_card_label_mastercard
        "Visa" -> R.string.profile_wallet_credit_card_label_visa
        else -> R.string.profile_wallet_credit_card_label_generic
    }

    // Expiry is checked on the month and year in US-formatted digits.
    val month = FastDateFormat.getInstance("M", Locale.US).format(expirationDate)
    val year = FastDateFormat.getInstance("yyyy", Locale.US).format(expirationDate)
    // The month has no leading zero; an expiry in the third month passes "3" together with the
    // four-digit year.
    val isExpired = DateComparator.isExpired(month, year)

    // The shown date uses the device locale and a two-digit month. Expired cards get the expired
    // wording and are marked disabled.
    val dateFormat = FastDateFormat.getInstance("MM/yyyy", Locale.getDefault())
    return CardItem(
        iconResId = creditCardIconRes,
        creditCardLabel = context.getString(creditCardLabelRes),
        lastFour = lastFour,
        remainingValue = "",
        studioName = studioName,
        expirationText = context.getString(
            if (isExpired) R.string.profile_wallet_credit_card_expiration_date_expired
            else R.string.profile_wallet_credit_card_expiration_date_future,
            dateFormat.format(expirationDate)
        ),
        isDisabled = isExpired,
        canEdit = isSubscriberCreditCard
    )
}

fun PaymentMethod2.toGiftCardItem(
    context: Context
) = CardItem(
    iconResId = R.drawable.ic_gift_card,
    creditCardLabel = context.getString(R.string.profile_wallet_gift_card_label),
    lastFour = "",
    remainingValue = if (this is PaymentMethod2.GiftCard) CardNumberMasker.format(balance) else throw IllegalStateException(
        "Incorrect card type"
    ),
    studioName = if (this is PaymentMethod2.GiftCard) "#$giftCardId" else throw IllegalStateException(
        "Incorrect card type"
    ),
    expirationText = "",
    isDisabled = false,
    canEdit = false
)
