package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.DrawableRes

/** A card row of the wallet: a credit card (label, last four digits, expiry) or a gift card (number, balance). */
data class CardItem(
    @DrawableRes val iconResId: Int,
    val creditCardLabel: String,
    val lastFour: String,
    val remainingValue: String,
    val studioName: String,
    val expirationText: String,
    val isDisabled: Boolean,
    val canEdit: Boolean,
) {
    val iconRes: Int get() = iconResId
    val cardType: String get() = creditCardLabel
    val cardNumber: String get() = lastFour
    val giftCardBalance: String get() = remainingValue
    val cardDetails: String get() = studioName
    val expirationInfo: String get() = expirationText
    val isExpired: Boolean get() = isDisabled

    /** Only cards the member keeps at the studio can be deleted. */
    val hideTrashCan: Boolean get() = !canEdit
}
