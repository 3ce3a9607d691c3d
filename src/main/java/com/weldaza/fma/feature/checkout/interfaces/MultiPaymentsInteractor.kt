package com.weldaza.fma.feature.checkout.interfaces

import app.connect.requests.CartResult
import app.connect.requests.PaymentsReplacement

/** Replaces the payments on the member's cart by several methods, each paying its share. */
interface MultiPaymentsInteractor {
    suspend fun process(values: PaymentsReplacement, service: CartService, currentCart: CartResult?): CartResult
}
