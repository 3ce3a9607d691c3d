package com.weldaza.fma.core.flags

/** Timing of the payment status polling after an alternative (APM) payment. */
data class PollingConfigFlags(
    val initialDelaySeconds: Int,
    val pollingIntervalSeconds: Int,
    val maxAttempts: Int,
) {
    /** Longest time the polling can take, in whole minutes (rounded up). */
    val pollingDuration: Int
        get() = (initialDelaySeconds + pollingIntervalSeconds * maxAttempts + 59) / 60
}
