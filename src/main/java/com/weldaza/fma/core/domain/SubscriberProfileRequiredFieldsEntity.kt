/*
 * Holds one Boolean flag per subscriber profile field. As a data class, instances with identical
 * flags compare equal, and copy() can change individual flags.
 */
package com.weldaza.fma.core.domain

data class SubscriberProfileRequiredFieldsEntity(
    val address: Boolean,
    val state: Boolean,
    val city: Boolean,
    val postalCode: Boolean,
    val homePhone: Boolean,
    val firstName: Boolean,
    val middleName: Boolean,
    val lastName: Boolean,
    val birthDate: Boolean,
    val mobilePhone: Boolean,
    val workPhone: Boolean,
    val emergencyContact: Boolean,
    val gender: Boolean,
    val referredBy: Boolean,
)
