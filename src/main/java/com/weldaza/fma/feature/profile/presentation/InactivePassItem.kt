package com.weldaza.fma.feature.profile.presentation

/** An inactive pass row: its [name] and how it was used up (or when it expired). */
data class InactivePassItem(
    val name: String,
    val usedText: String,
) {
    val description: String get() = name
    val usage: String get() = usedText
}
