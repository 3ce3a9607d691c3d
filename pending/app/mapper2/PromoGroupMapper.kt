package app.mapper2

import com.weldaza.fma.core.data.cache.entities.WapLocationCacheEntity
import com.weldaza.fma.core.domain.WapLocationInfoEntity

fun WapLocationCacheEntity.toPromoGroupInfo() = WapLocationInfoEntity(
    locationInfoId = info.locationInfoId,
    siteId = info.siteId,
    locationId = info.locationId,
    contactInfo = toDomain(info, contacts),
    serviceInfo = toService(info.settings),
    paymentInfo = toPaymentInfo(info),
    promotions = promos.map { it.toWapPromoGroupEntity() },
)
