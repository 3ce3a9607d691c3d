/*
 * Groups a place's contact details, weekday business-hour strings, social links and coordinates
 * into one immutable value compared field by field.
 */
package com.weldaza.fma.core.domain

/**
 * All fields are non-null, so absent details must still be passed as values; the coordinates get
 * no range check.
 */
data class WapContactInfoEntity(
    val name: String,
    val address: String,
    val address2: String,
    val comments: String,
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
    val longitude: Double
)
