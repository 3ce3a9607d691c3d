/*
 * Checkout kinds keyed by service category names; fromKey maps a key string back, returning
 * UNKNOWN for null or unmatched keys.
 */
package com.weldaza.fma.views.viewmodels

import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType

enum class CheckoutType(private val key: String) {
    CLASS(CServiceCategoryType.Class.name),
    APPOINTMENT(CServiceCategoryType.Appointment.name),
    ENROLLMENT(CServiceCategoryType.Enrollment.name),
    UNKNOWN("UNKNOWN");

    companion object {
        private val keyMap = values().associateBy(CheckoutType::key)
        fun fromKey(passedInString: String?) = keyMap[passedInString] ?: UNKNOWN
    }
}
