package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.ViewModel
import com.weldaza.fma.util.POSCache

/**
 * The payment-selection screen's way to hand back what the member chose: to the [callback] of the flow that opened it, when
 * it has one, otherwise the screen answers its caller with an activity result.
 */
class PaymentSelectionViewModel(private val callback: Callback? = null) : ViewModel() {

    interface Callback {
        /** The member chose the payments of [cache]'s selection. */
        fun onPaymentsSelected(cache: POSCache)

        /** The member chose to pay with the third-party method of [paymentMethodType]. */
        fun onAlternatePaymentSelected(cache: POSCache, paymentMethodType: String)
    }

    fun hasSelectionCallback(): Boolean = callback != null

    fun onPaymentsSelected(cache: POSCache) {
        callback?.onPaymentsSelected(cache)
    }

    fun onAlternatePaymentSelected(cache: POSCache, paymentMethodType: String) {
        callback?.onAlternatePaymentSelected(cache, paymentMethodType)
    }
}
