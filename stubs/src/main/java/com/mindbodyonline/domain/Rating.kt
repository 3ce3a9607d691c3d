// Stands in for the vendor's domain library's Rating: a review as the reviews service sends it (read by Gson).
package com.mindbodyonline.domain

import java.util.Date

class Rating(
    val id: Long = 0,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userImageUrl: String? = null,
    val userId: String = "",
    val rating: Int = 0,
    val createdDate: Date = Date(0),
    val staffId: Long = 0,
    val staffName: String? = null,
    val visitId: Long = 0,
    val visitName: String? = null,
    val siteId: Int = 0,
    val locationId: Int = 0,
    val masterLocationId: Long = 0,
    val reviewText: String? = null,
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val reviewTypeId: Int = 1,
    val reviewResponse: ReviewResponse? = null,
)
