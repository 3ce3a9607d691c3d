/*
 * Maps a payment type string to the icon, label and breadcrumb name the checkout shows for it. All
 * five branches use the credit-card icon.
 */
package com.weldaza.fma.model.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/** How a third-party payment method shows in the checkout: icon, name and the screen name of its breadcrumbs. */
data class PaymentMethodUIData(
    @DrawableRes val iconResource: Int,
    @StringRes val methodName: Int,
    val breadcrumbScreenName: String,
    val paymentType: String,
) {
    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, or null, falls to the card
         * entry, which keeps the given string as paymentType, with null becoming "CreditCard". So
         * "googlepay" gets the card label but paymentType "googlepay".
         */
        @JvmStatic
        fun getPaymentMethodUIData(type: String?): PaymentMethodUIData = when (type) {
            "GooglePay" -> PaymentMethodUIData(R.drawable.ic_credit_card, R.string.payment_method_google_pay, "google-pay", "GooglePay")
            "Ideal" -> PaymentMethodUIData(R.drawable.ic_credit_card, R.string.payment_method_ideal, "ideal", "Ideal")
            "PayNow" -> PaymentMethodUIData(R.drawable.ic_credit_card, R.string.payment_method_paynow, "paynow", "PayNow")
            "WeChatPay" -> PaymentMethodUIData(R.drawable.ic_credit_card, R.string.payment_method_wechat_pay, "wechat-pay", "WeChatPay")
            else -> PaymentMethodUIData(R.drawable.ic_credit_card, R.string.payment_method_card, "card", type ?: "CreditCard")
        }
    }
}
