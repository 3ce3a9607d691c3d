// Stands in for com.mindbodyonline.domain.Rating (the vendor SDK's review of a visit), with the members the app reads.
package com.mindbodyonline.domain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Rating(
    val id: Long = 0,
    val rating: Int = 0,
    val reviewTypeId: Int = 1,
    val reviewText: String? = null,
    val reviewResponse: ReviewResponse? = null,
    val createdDate: Date = Date(0),
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val siteId: Int = 0,
    val locationId: Int = 0,
    val masterLocationId: Long = 0,
    val staffId: Long = 0,
    val staffName: String? = null,
    val userId: String = "",
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userImageUrl: String? = null,
    val visitId: Long = 0,
    val visitName: String? = null,
    val staffImageUrl: String? = null,
) {
    constructor(
        id: Long, userFirstName: String?, userLastName: String?, userImageUrl: String?, userId: Int, rating: Int,
        createdDate: String, staffImageUrl: String?, staffName: String?, visitId: Long, visitName: String?,
        staffId: Long, classTypeId: Int, siteId: Int, locationId: Int, masterLocationId: Long, reviewText: String?,
        upVotes: Int, downVotes: Int, isDeleted: Boolean, reviewTypeId: Int, responseCount: Int,
        reviewResponse: ReviewResponse?,
    ) : this(
        id, rating, reviewTypeId, reviewText, reviewResponse,
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(createdDate) ?: Date(0), upVotes, downVotes, siteId,
        locationId, masterLocationId, staffId, staffName, userId.toString(), userFirstName, userLastName, userImageUrl,
        visitId, visitName, staffImageUrl,
    )

    /** The studio's answer to the review. */
    data class ReviewResponse(
        val id: Long = 0,
        val reviewId: Long = 0,
        val responseText: String? = null,
        val respondedDate: Date = Date(0),
        val isDeleted: Boolean = false,
    )
}
