package com.weldaza.fma.feature.profile.presentation

/** A purchase row of the wallet: what was bought, when and for how much. */
data class CardSummaryItem(
    val name: String,
    val description: String,
    val cost: String,
) {
    val title: String get() = name
    val timeString: String get() = description
    val amount: String get() = cost
}
