package com.weldaza.fma.core.feature.analytics.metrics

/** Timed metrics of the checkout flow. */
enum class MetricsName {
    OPEN_CHECKOUT_REQUEST,
    CHECKOUT_STANDARD,
    CHECKOUT_APM,
    ADD_GC,
    ADD_PROMO_CODE,
    CHANGE_PAYMENT_METHOD,
}
