/*
 * Enumerates six fixed class payment status values, with UNKNOWN as the final fallback constant.
 */
package com.weldaza.fma.core.domain

enum class ClassPaymentStatusType {
    HAS_PAYMENT_METHOD,

    FREE,

    UNPAID,

    REQUIRES_PAYMENT,

    APPOINTMENT_REQUEST,

    UNKNOWN
}
