package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

/** Removing the discount [Values.discountId] from the cart; [Values.paymentMethods] are the member's chosen methods by type. */
sealed class RemoveDiscountValues {
    data class Values(
        val siteId: Int,
        val userId: String?,
        val discountId: String,
        val paymentMethods: MutableMap<String, MutableSet<PaymentMethod>>,
    ) : RemoveDiscountValues()
}
