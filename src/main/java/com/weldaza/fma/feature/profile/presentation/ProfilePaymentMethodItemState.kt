package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.StringRes
import com.weldaza.fma.core.domain.PaymentMethod2
import java.math.BigDecimal
import java.util.Date

/** A row of the wallet page: a payment method, a purchase, the no-cards row or an action row. */
sealed class ProfilePaymentMethodItemState {
    data class PaymentMethodState(val paymentMethod: PaymentMethod2) : ProfilePaymentMethodItemState()

    data class Purchase(val name: String, val date: Date, val amount: BigDecimal) : ProfilePaymentMethodItemState()

    object EmptyActionState : ProfilePaymentMethodItemState()

    data class ActionEntry(@StringRes val actionText: Int) : ProfilePaymentMethodItemState()
}
