/*
 * Maps a RatingEntity to a Rating, flattening its nested user, staff and location info into one
 * flat object.
 */
package app.mapper2

import com.weldaza.fma.core.domain.RatingEntity
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.ReviewResponse
import kf.DateFormats

/**
 * Arguments are positional, so their order must match Rating's constructor. Several slots are
 * filled with constants (0L, 0, false, an empty ReviewResponse) rather than entity fields.
 */
fun RatingEntity.toRating() = Rating(
    id, //Review Id
    connectUserInfo.firstName,
    connectUserInfo.lastName,
    connectUserInfo.profileImageUrl,
    connectUserInfo.id.toInt(),
    rating,
    DateFormats.formatDate(createdDate),
    staffInfo.imageUrl,
    staffInfo.displayName,
    visitId,
    visitName,
    0L,
    0,
    locationInfo.siteId,
    locationInfo.siteLocationId,
    locationInfo.masterLocationId,
    text,
    upVotes,
    downVotes,
    false,
    reviewType.reviewTypeId,
    0,
    ReviewResponse()
)
