package com.weldaza.fma.feature.home.presentation

/** Whether the next visit can be cancelled (late or early) from Home. */
enum class VisitCancellationState { EARLY_CANCELLABLE, LATE_CANCELLABLE, NOT_CANCELLABLE, UNKNOWN }
