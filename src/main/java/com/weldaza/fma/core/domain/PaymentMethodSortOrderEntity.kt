/*
 * Declares two sort keys for payment methods: their type or studio name.
 */
package com.weldaza.fma.core.domain

enum class PaymentMethodSortOrderEntity {
    TYPE,
    STUDIO_NAME
}
