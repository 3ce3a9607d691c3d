package com.weldaza.fma.feature.profile

/** How cancelling a visit from the schedule ended: cancelled, or refused with the server's [Error.message]. */
sealed class CancelVisitResultEntity {
    object Success : CancelVisitResultEntity()

    data class Error(val message: String?) : CancelVisitResultEntity()
}
