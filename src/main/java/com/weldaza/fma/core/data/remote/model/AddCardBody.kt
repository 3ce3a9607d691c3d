package com.weldaza.fma.core.data.remote.model

/** A new card as the member typed it in; [keepAtStudio] keeps it on file at the studio (else on the member's account). */
data class AddCardBody(
    val cardHolder: String,
    val cardNumber: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String,
    val postalCode: String,
    val keepAtStudio: Boolean,
)
