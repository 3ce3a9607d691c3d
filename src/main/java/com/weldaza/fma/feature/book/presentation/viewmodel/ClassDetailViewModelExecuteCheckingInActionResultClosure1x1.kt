package com.weldaza.fma.feature.book.presentation.viewmodel

import checkin.CheckInRequest

/**
 * Checks in to the visit of the given site.
 */
internal class ClassDetailViewModelExecuteCheckingInActionResultClosure1x1(
    private val model: ClassDetailViewModel,
    private val siteId: Int,
    private val visitId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.signInClient.checkIn(CheckInRequest(siteId.toString(), visitId))
    }
}
