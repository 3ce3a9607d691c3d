// Stand-in for the maker's Connect API models: one purchase of a member's purchase history.
package com.mindbodyonline.connect.api.model

data class GetPurchaseHistoryResponse(
    val saleId: Long = 0,
    val description: String? = null,
)
