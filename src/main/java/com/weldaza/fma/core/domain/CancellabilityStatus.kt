package com.weldaza.fma.core.domain

/** Whether the member can still cancel a visit: early (free), late (with a fee), or not at all. */
enum class CancellabilityStatus {
    EarlyCancellable,
    LateCancellable,
    NotCancellable,
}
