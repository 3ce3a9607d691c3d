@file:JvmName("AlternatePaymentsConfigDataKt")

package com.weldaza.fma.model.payment

import com.weldaza.fma.util.POSCache

/**
 * What the cart can be paid with besides stored methods: iDEAL when the pay-now/pay-later switch is on, Google Pay when the
 * device is ready, and, with the same switch, the web payments the studio's payment configuration lists (not for a contract,
 * whose autopays need a card).
 */
fun getAlternatePaymentsConfigData(isIdealEnabled: Boolean?, isGooglePayReady: Boolean?, cartHasContract: Boolean, cache: POSCache): AlternatePaymentsConfigData {
    val offered = cache.getPaymentMethods().filter { it.isAlternatePayment }.map { it.type }.toSet()
    return AlternatePaymentsConfigData(
        isIdealEnabled = isIdealEnabled == true,
        isGooglePayEnabled = isGooglePayReady == true,
        isPayNowEnabled = isIdealEnabled == true && !cartHasContract && "PayNow" in offered,
        isWeChatPayEnabled = isIdealEnabled == true && !cartHasContract && "WeChatPay" in offered,
    )
}
