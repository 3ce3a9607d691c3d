package com.weldaza.fma.core.data.remote.model

/** A Book-screen tab of a site, as the business API lists them (`GET /rest/site/{siteId}/tabs`). */
data class SubscriberTab(
    val tabId: Long,
    val name: String,
    val sortOrder: Int,
    val isReservation: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val groupIds: List<Int>?,
    val tabData: String?,
)
