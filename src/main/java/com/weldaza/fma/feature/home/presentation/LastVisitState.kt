package com.weldaza.fma.feature.home.presentation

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
    val subtitle: String get() = friendlyEnd
}
