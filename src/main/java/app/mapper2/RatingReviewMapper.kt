package app.mapper2

import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.LocationInfo
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.RespondedResult
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import userid.ConnectUserId
import java.time.LocalDate

fun Rating.toReview(): RatingEntity {
    return RatingEntity(
        id = id,
        rating = rating,
        reviewType = ReviewTypeEntity.fromId(id = reviewTypeId),
        text = reviewText.orEmpty(),
        responseState = reviewResponse?.let {
            RespondedResult.RespondedTo(it.toEntity())
        } ?: RespondedResult.SkippedResult,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        locationInfo = LocationInfo(
            siteId = siteId,
            siteLocationId = locationId,
            masterLocationId = masterLocationId,
        ),

        staffInfo = StaffInfo(
            id = staffId,
            name = staffName.orEmpty(),
            firstName = staffName.orEmpty(),
            lastName = ""
        ),
        connectUserInfo = ConnectUserProfile(
            id = ConnectUserId(userId),
            username = "",
            firstName = userFirstName.orEmpty(),
            lastName = userLastName.orEmpty(),
            address = "",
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
        ),
        visitId = visitId,
        visitName = visitName.orEmpty()
    )
}
