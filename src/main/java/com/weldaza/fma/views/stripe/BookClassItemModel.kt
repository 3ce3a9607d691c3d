package com.weldaza.fma.views.stripe

/** The web payment the polling follows: its Stripe payment intent (secret and id), the method's name and whether a contract is bought. */
data class BookClassItemModel(
    val clientSecret: String,
    val paymentMethod: String?,
    val paymentIntentId: String,
    val isContractPurchase: Boolean,
)
