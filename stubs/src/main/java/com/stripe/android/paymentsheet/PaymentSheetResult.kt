// Stands in for com.stripe.android.paymentsheet.PaymentSheetResult (Stripe's Android SDK): how the payment screen ended.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    data class Failed(val error: Throwable) : PaymentSheetResult()
}
