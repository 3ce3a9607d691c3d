package app.mapper

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

internal fun BusinessLink.toEntity(): UserBusinessLinkEntity {
    return UserBusinessLinkEntity(
        id = "$identityUserId$site",
        userId = identityUserId.value,
        businessId = business.name,
        site = site.id,
    )
}
