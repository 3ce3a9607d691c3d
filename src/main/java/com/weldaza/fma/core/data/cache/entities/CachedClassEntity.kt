/*
 * Holds one gym's cached contact, location, FitMetrix button and payment profile fields, with
 * category and vendor settings optional. Its write time is kept through the base class.
 */
package com.weldaza.fma.core.data.cache.entities

import h1.Service
import state.PaymentProfileState

/** Row of one gym's details (contact card, FitMetrix button, payment profile); [settings] when the vendor's were kept. */
data class CachedClassEntity(
    val id: Int,
    val siteId: Long,
    val locationId: Int,
    val contactName: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val postCode: String,
    val country: String,
    val phone: String,
    val fax: String,
    val mobile: String,
    val email: String,
    val website: String,
    val twitter: String,
    val facebook: String,
    val latitude: Double,
    val longitude: Double,
    val buttonTitle: String,
    val urlTemplate: String,
    val paymentInfoState: PaymentProfileState,
    val categoryId: Int = 0,
    val categoryName: String = "",
    val firstName: String = "",
    val settings: Service? = null,
) : TimestampedEntity() {
    /**
     * These are read-only aliases computed on each access, with no storage of their own. For
     * example, fmxId returns buttonTitle and fmxKey returns urlTemplate.
     */
    val locationInfoId: Int get() = id
    val address: String get() = address1
    val postal: String get() = postCode
    val legalName: String get() = contactName
    val fmxId: String get() = buttonTitle
    val fmxKey: String get() = urlTemplate
}
