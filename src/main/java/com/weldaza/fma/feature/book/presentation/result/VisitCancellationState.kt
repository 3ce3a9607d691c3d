package com.weldaza.fma.feature.book.presentation.result

/** Whether a visit can be cancelled; [value] is the business API's word for it. */
enum class VisitCancellationState(val value: String) {
    CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE("ClassHasStartedOrCannotCancelInConsumerMode"),
    EARLY_CANCELLABLE("EarlyCancellable"),
    LATE_CANCELLABLE("LateCancellable"),
    VISIT_ALREADY_CANCELLED("VisitAlreadyCancelled"),
    UNKNOWN("Unknown"),
}
