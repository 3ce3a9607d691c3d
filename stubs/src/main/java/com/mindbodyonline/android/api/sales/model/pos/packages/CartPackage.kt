// Stands in for com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage (the maker's sales SDK): a package put in a cart,
// with its prices and, for a contract, the card its autopays are charged to.
package com.mindbodyonline.android.api.sales.model.pos.packages

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

class CartPackage {
    var id: String? = null
    var catalogPackage: CatalogPackage = CatalogPackage()
    var pricing: Pricing = Pricing()
    var contractPaymentMethod: PaymentMethod? = null

    class Pricing {
        var askingPrice: BigDecimal = BigDecimal.ZERO
        var purchasingPrice: BigDecimal = BigDecimal.ZERO
        var autopayPrice: BigDecimal = BigDecimal.ZERO
        var tax: BigDecimal = BigDecimal.ZERO
        var discount: BigDecimal = BigDecimal.ZERO
    }
}
