package com.weldaza.fma.core.domain

enum class PassesSortOrderEntity {
    /**
     * Sort by the id property of an item
     */
    ID,
    /**
     * Sort by the expiration date property of an item
     */
    EXPIRATION_DATE,
    /**
     * Sort by the payment date property of an item
     */
    PAYMENT_DATE,
    /**
     * Sort by the status property of an item
     */
    STATUS
}
