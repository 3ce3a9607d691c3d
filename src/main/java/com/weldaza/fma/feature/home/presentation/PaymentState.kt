package com.weldaza.fma.feature.home.presentation

/** The spot reserved for a home visit, if any. */
sealed class PaymentState {
    object None : PaymentState()

    data class Reserved(val spot: String?, val buyTwoGetTwo: String?, val price: String?, val confirmed: Boolean) : PaymentState()

    data class SpotReservation(val iconUrl: String?, val label: String?) : PaymentState()
}
