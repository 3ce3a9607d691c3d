package com.weldaza.fma.core.di

/**
 * Remote feature switches reported with every analytics event. Remote Config answers its defaults:
 * all off (no iDEAL, the ordinary login, no Mixpanel, the ordinary payment post).
 */
class FeatureFlags {
    fun idealPayment(): () -> Boolean = { false }

    fun frictionlessLogin(): () -> Boolean = { false }

    fun mixpanel(): () -> Boolean = { false }

    fun paymentPostOptimized(): () -> Boolean = { false }
}
