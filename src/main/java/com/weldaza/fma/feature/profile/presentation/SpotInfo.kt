package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.gethotyoga.R

/** The spot the member reserved in a class: its level, number and type, and the icon of its type. */
data class SpotInfo(
    val level: String?,
    val spotNumber: String?,
    val spotType: String?,
    val iconUrl: String? = null,
) {
    fun label(context: Context): String =
        context.getString(R.string.profile_schedule_spot_label, listOfNotNull(level, spotNumber, spotType).joinToString(" "))
}
