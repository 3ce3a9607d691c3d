package com.weldaza.fma.core.data.cache.entities

/** Row of table `blocked_reviews`: a review the member blocked at a site and location. */
data class BlockedReviewEntity(
    val reviewId: String?,
    val siteId: String?,
    val locationId: String?,
) : TimestampedEntity()
