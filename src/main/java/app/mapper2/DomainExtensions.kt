/*
 * Helpers on payment methods: setting the studio name on the variants that carry one, and wrapping
 * a method in profile list state.
 */
package app.mapper2

import com.weldaza.fma.core.domain.PaymentMethod2 as PaymentMethod
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState

fun PaymentMethod.withName(name: String): PaymentMethod {
    var paymentMethod = this
    // Every other variant is returned unchanged, as the same instance.
    if (paymentMethod is PaymentMethod.Account) {
        paymentMethod = paymentMethod.copy(studioName = name)
    } else if (paymentMethod is PaymentMethod.SubscriberCreditCard) {
        paymentMethod = paymentMethod.copy(studioName = name)
    }
    return paymentMethod
}

fun PaymentMethod.toProfileState(): ProfilePaymentMethodItemState = ProfilePaymentMethodItemState.PaymentMethodState(this)
