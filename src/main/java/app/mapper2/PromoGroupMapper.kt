/*
 * Builds the domain location info from a cached location. The cached class info feeds the ids,
 * contact, service and payment parts, and each cached promo group becomes a promotion entity.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedClassEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationCacheEntity
import com.weldaza.fma.core.domain.GymSettings2
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import h1.Service
import h1.SocialLink
import state.PromoGroupState

/**
 * Promotions keep the order of the cached promos list.
 */
fun WapLocationCacheEntity.toPromoGroupInfo() = WapLocationInfoEntity(
    locationInfoId = info.locationInfoId,
    siteId = info.siteId,
    locationId = info.locationId,
    contactInfo = toDomain(info, contacts),
    serviceInfo = toService(info.settings),
    paymentInfo = toPaymentInfo(info),
    promotions = promos.map { it.toWapPromoGroupEntity() },
)

/**
 * Delegates to the extension on the cached info, pairing it with the cached social contacts.
 */
private fun toDomain(info: CachedClassEntity, contacts: List<SocialLink>) = info.toDomain(contacts)

/**
 * When no settings are cached, a default GymSettings2 is used.
 */
private fun toService(settings: Service?) = settings?.toService() ?: GymSettings2()

private fun toPaymentInfo(info: CachedClassEntity) = info.toPaymentInfo()

/**
 * Only the id, name and sort order of each promo group are carried over.
 */
private fun PromoGroupState.toWapPromoGroupEntity() = WapPromoGroupEntity(id, name, sortOrder)
