package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The account balance row of the wallet: the studio, the balance and the balance's colour. */
data class AccountBalanceItemState(
    val accountName: String,
    val accountBalance: String,
    @ColorInt val backTextColor: Int,
) {
    val title: String get() = accountName
    val description: String get() = accountBalance
    val buttonColor: Int get() = backTextColor
}
