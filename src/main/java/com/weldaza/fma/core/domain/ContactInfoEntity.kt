/*
 * Holds a location's contact card as flat fields. The primary constructor takes every field, while
 * the secondary one builds the card from a location's legal name and address data with empty
 * business hours. Read-only aliases expose some fields under address-style names.
 */
package com.weldaza.fma.core.domain

/** Contact card of a WAP gym (location): name, address, phone, web, business hours and social links. */
data class ContactInfoEntity(
    val businessName: String,
    val address1: String,
    val address2: String,
    val city: String,
    val phone: String,
    val email: String,
    val website: String,
    val businessHourMonday: String,
    val businessHourTuesday: String,
    val businessHourWednesday: String,
    val businessHourThursday: String,
    val businessHourFriday: String,
    val businessHourSaturday: String,
    val businessHourSunday: String,
    val socialLinks: List<ExtraLinkInfo>,
    val latitude: Double,
    val longitude: Double,
    val state: String = "",
    val postal: String = "",
    val country: String = "",
    val fax: String = "",
    val mobile: String = "",
    val twitter: String = "",
    val facebook: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val firstName: String = "",
    val siteId: Long = 0L,
) {
    /**
     * legalName becomes businessName, all seven business hours are empty strings, and fax, mobile
     * and twitter and facebook keep their empty defaults; for example address "12 Main St" and
     * address2 "Suite 4" land unchanged in address1 and address2.
     */
    constructor(
        address: String,
        address2: String,
        city: String,
        state: String,
        postal: String,
        country: String,
        website: String,
        categoryId: Int,
        categoryName: String,
        email: String,
        phone: String,
        firstName: String,
        legalName: String,
        siteId: Long,
        extraLinkInfoList: List<ExtraLinkInfo>,
        lattitude: Double,
        longitude: Double,
    ) : this(
        legalName, address, address2, city, phone, email, website, "", "", "", "", "", "", "", extraLinkInfoList,
        lattitude, longitude, state, postal, country, categoryId = categoryId, categoryName = categoryName,
        firstName = firstName, siteId = siteId,
    )

    /**
     * These aliases only return stored fields and hold no state of their own.
     */
    val name: String get() = businessName
    val addressLine1: String get() = address1
    val addressLine2: String get() = address2
    val postalCode: String get() = postal
}
