package com.weldaza.fma.core.feature.analytics.metrics

/** Keys of the extra data sent with a timed metric. */
enum class AdditionalValuesKeys(val key: String) {
    IS_CART_REFACTORED("isCartRefactored"),
    CART_SERVICE_TYPE("cartServiceType"),
    CHECKOUT_TYPE("checkoutType"),
    IS_VALID("isValid"),
    IS_SUCCESS("isSuccess"),
    HAS_PAYMENT_METHOD("hasPaymentMethod"),
    ;

    fun value(): String = key
}
