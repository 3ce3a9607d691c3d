/*
 * Holds a class's name, location, preformatted start date and time, booked flag and an optional
 * link as immutable values.
 */
package com.weldaza.fma.feature.book.presentation

data class ClassShareView(
    val className: String,
    val locationName: String,
    val startFormattedDate: String,
    val startFormattedTime: String,
    val booked: Boolean,
    val classDeepLink: String?
)
