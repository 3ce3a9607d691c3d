package com.weldaza.fma.feature.home.presentation

/** What a visit shows about its spot reservation. */
sealed class PaymentState {
    object None : PaymentState()

    data class Reserved(
        val spotName: String?,
        val buyTwoGetTwo: Boolean,
        val discountedPrice: String?,
        val isConfirmed: Boolean,
    ) : PaymentState()
}
