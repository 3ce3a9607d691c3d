// Stands in for com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem (the maker's sales SDK): a payment put on a cart.
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal

class CartPaymentItem {
    var id: String = ""
    var type: String = ""
    var paymentMethod: PaymentMethod = PaymentMethod()
    var consumption: Consumption = Consumption()

    class Consumption {
        var amount: BigDecimal = BigDecimal.ZERO
    }
}
