package com.weldaza.fma.core.domain

/** Whether a home visit can still be cancelled, and whether that would be a late cancellation. */
sealed class CancellabilityStatus2 {
    object EarlyCancellable : CancellabilityStatus2()
    object LateCancellable : CancellabilityStatus2()
    object NotCancellable : CancellabilityStatus2()
    object UnknownCancellability : CancellabilityStatus2()
}
