// Stand-in for the maker's Connect API models: one purchase of a member's purchase history.
package com.mindbodyonline.connect.api.model

data class GetPurchaseHistoryResponse(
    val saleId: Long = 0,
    val description: String? = null,
    /** What was bought. */
    val name: String = "",
    /** What it cost. */
    val price: Double = 0.0,
    val sale: Sale = Sale(),
) {
    /** The sale the purchase belongs to; [saleDateTime] as an ISO local date-time. */
    data class Sale(val saleDateTime: String = "")
}
