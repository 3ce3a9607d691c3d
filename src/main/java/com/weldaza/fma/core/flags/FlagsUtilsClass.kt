package com.weldaza.fma.core.flags

/** Remote Config defaults for the payment polling: first poll after 15 s, then every 10 s, 24 polls at most. */
private val defaultPollingConfig = PollingConfigFlags(
    initialDelaySeconds = 15,
    pollingIntervalSeconds = 10,
    maxAttempts = 24,
)

fun pollingConfigFlags(): PollingConfigFlags = defaultPollingConfig

val apmPollingConfig: PollingConfigFlags
    get() = pollingConfigFlags()
