package com.weldaza.fma.feature.profile.presentation

/** An active pass row: its [name], when it expires and how many uses remain. */
data class ActivePassItem(
    val name: String,
    val expirationDate: String,
    val remainingOrTotalUses: String,
) {
    val title: String get() = name
    val description: String get() = expirationDate
    val usage: String get() = remainingOrTotalUses
}
