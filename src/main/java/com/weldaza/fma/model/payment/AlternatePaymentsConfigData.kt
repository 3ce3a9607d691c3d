package com.weldaza.fma.model.payment


/**
 * The ways to pay the payment-selection screen offers besides the member's stored methods: a new card, and the third-party
 * methods that are on for this cart (iDEAL through the payment sheet, Google Pay, the web payments PayNow and WeChat Pay).
 */
data class AlternatePaymentsConfigData(
    val isIdealEnabled: Boolean,
    val isGooglePayEnabled: Boolean,
    val isPayNowEnabled: Boolean,
    val isWeChatPayEnabled: Boolean,
) {
    fun isAnyAPMFlagEnabled(): Boolean = isIdealEnabled || isGooglePayEnabled || isPayNowEnabled || isWeChatPayEnabled

    /** The payment types to offer, a new card first. */
    val paymentTypes: List<String>
        get() = listOf("CreditCard") + listOfNotNull(
            "Ideal".takeIf { isIdealEnabled },
            "GooglePay".takeIf { isGooglePayEnabled },
            "PayNow".takeIf { isPayNowEnabled },
            "WeChatPay".takeIf { isWeChatPayEnabled },
        )
}
