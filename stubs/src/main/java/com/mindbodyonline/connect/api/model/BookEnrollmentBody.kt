// Stand-in for the maker's Connect API models: the body of a course (enrollment) booking.
package com.mindbodyonline.connect.api.model

data class BookEnrollmentBody(
    val classScheduleId: String,
    val clientId: String?,
    val paymentMethodId: String?,
    val notes: String?,
)
