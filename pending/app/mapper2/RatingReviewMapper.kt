package app.mapper2

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.RespondedResult
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import r2.ConnectUserId
import java.time.LocalDate
import java.time.ZoneId

fun Rating.toReview(): RatingEntity {
    return RatingEntity(
        id = id,
        rating = rating,
        type = ReviewTypeEntity.fromId(typeId = reviewTypeId),
        text = reviewText.orEmpty(),
        respondedResult = reviewResponse?.let {
            RespondedResult.RespondedTo(it.toEntity())
        } ?: RespondedResult.SkippedResult,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        locationInfo = LocationEntity(
            siteId = siteId,
            siteLocationId = locationId,
            masterLocationId = masterLocationId,
            name = "",
            address = Address(
                buildingNumber = "",
                street = "",
                city = "",
                province = "",
                postal = ""
            ),
            latitude = "",
            longitude = "",
            timeZone = ZoneId.systemDefault(),
        ),

        staffInfo = StaffInfo(
            id = staffId,
            name = staffName.orEmpty(),
            firstName = staffName.orEmpty(),
            lastName = ""
        ),
        connectUserInfo = ConnectUserProfile(
            id = ConnectUserId.fromUserId(id = userId),
            lastName = userLastName.orEmpty(),
            firstName = userFirstName.orEmpty(),
            middleName = "",
            fullName = "",
            preferredName = "",
            companyName = "",
            profileImageUrl = userImageUrl.orEmpty(),
            socialMediaId = IdentityUserId.empty(),
            birthDates = listOf(),
            referralDate = LocalDate.MAX,
            emailAddress = "",
            primaryPhoneNumber = "",
            planName = "",
            isVerified = false,
            address = ""
        ),
        visitId = visitId,
        visitName = visitName.orEmpty()
    )
}
