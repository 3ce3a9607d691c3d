package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** A fresh cart for the member: the pricing option (or package) to buy and the payment method to pay it with, if chosen. */
sealed class InitializeCartValues {
    data class Values(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem?,
        val catalogPackage: CatalogPackage?,
        val paymentMethod: PaymentMethod?,
    ) : InitializeCartValues()
}
