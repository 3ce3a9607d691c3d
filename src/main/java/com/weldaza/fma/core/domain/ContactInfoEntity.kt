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
)
