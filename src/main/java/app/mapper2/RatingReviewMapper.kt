/*
 * Builds a domain RatingEntity from a Rating and its optional studio response. The Rating supplies
 * ids, scores, visit data, texts and the names and image of reviewer and staff, so the nested
 * location, staff and user objects are filled with blank strings and fixed values wherever the
 * source has nothing.
 */
package app.mapper2

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.RespondedResult
import com.weldaza.fma.core.domain.ReviewResponseEntity
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import userid.ConnectUserId
import java.time.LocalDate
import java.time.ZoneId

/**
 * Null texts become empty strings; the location time zone is the device's system default, and the
 * reviewer gets LocalDate.MAX as birth date, an empty identity id and no corporation names.
 */
fun Rating.toReview(): RatingEntity {
    // staffName fills both name and firstName of StaffInfo with lastName left empty, and the
    // reviewer's id is userId wrapped in ConnectUserId.
    return RatingEntity(
        id = id,
        rating = rating,
        reviewType = ReviewTypeEntity.fromId(id = reviewTypeId),
        text = reviewText.orEmpty(),
        responseState = reviewResponse?.let {
            // A present response becomes RespondedTo with the mapped ReviewResponseEntity; when
            // reviewResponse is null the state is SkippedResult.
            RespondedResult.RespondedTo(it.toEntity())
        } ?: RespondedResult.SkippedResult,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        locationInfo = LocationEntity(
            siteId = siteId,
            siteLocationId = locationId,
            masterLocationId = masterLocationId,
            siteName = "",
            address = Address(
                countryCode = "",
                streetAddress = "",
                stateCode = "",
                city = "",
                postalCode = ""
            ),
            locationName = "",
            phoneNumber = "",
            timeZoneId = ZoneId.systemDefault(),
        ),

        staffInfo = StaffInfo(
            id = staffId,
            name = staffName.orEmpty(),
            firstName = staffName.orEmpty(),
            lastName = ""
        ),
        connectUserInfo = ConnectUserProfile(
            id = ConnectUserId(userId),
            lastName = userLastName.orEmpty(),
            firstName = userFirstName.orEmpty(),
            username = "",
            city = "",
            state = "",
            zip = "",
            gender = "",
            country = "",
            marketingOptIn = false,
            mobilePhone = "",
            profileImageUrl = userImageUrl.orEmpty(),
            identityUserId = IdentityUserId.empty(),
            corporationNames = listOf(),
            birthDate = LocalDate.MAX,
            address = ""
        ),
        visitId = visitId,
        visitName = visitName.orEmpty()
    )
}

/** The studio's answer to a review → [ReviewResponseEntity]. */
fun Rating.ReviewResponse.toEntity(): ReviewResponseEntity =
    ReviewResponseEntity(id, reviewId, responseText.orEmpty(), respondedDate, isDeleted)
