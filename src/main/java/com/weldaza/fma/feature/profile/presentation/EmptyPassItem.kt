package com.weldaza.fma.feature.profile.presentation

/** The row a profile list shows when it has nothing to list: [title], [subtitle] and an [action]. */
data class EmptyPassItem(
    val title: String,
    val subtitle: String,
    val action: ActionState,
) {
    /** The wallet's name for [subtitle]. */
    val description: String get() = subtitle
}
