package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.Application
import com.weldaza.gethotyoga.R

/** The member's last visit as the last-visit module shows it, with the member's review of it if any. */
data class LastVisitState(
    val id: Long,
    val visitType: VisitType,
    val siteId: Long,
    val scheduleId: Long,
    val staffName: String?,
    val description: String,
    val friendlyEnd: String,
    val reviewId: Long?,
    val rating: Int?,
    val text: String?,
    val paymentState: PaymentState,
    val scheduleDuration: Int,
    val dateFormatted: String,
    val timeFormatted: String,
) {
    /** When it was, and the member's rating once reviewed. */
    val subtitle: String
        get() = rating?.let { "$friendlyEnd · ${Application.instance().getString(R.string.home_last_visit_rated, it)}" } ?: friendlyEnd
    val siteVisitId: Long get() = id
}
