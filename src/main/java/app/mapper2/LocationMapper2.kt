package app.mapper2

import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.domain.FmxState
import com.weldaza.fma.core.domain.WapLocationInfoEntity

/** Maps the gym info call's answer into the location's domain object. */
object LocationMapper2 {

    /** Maps [gymInfo], the answer for the gym [gymId], into a [WapLocationInfoEntity]. */
    fun toDomain(gymInfo: GymInfo, gymId: Int): WapLocationInfoEntity {
        val contact = gymInfo.contacts?.contact
        return WapLocationInfoEntity(
            id = gymId,
            siteId = gymInfo.siteId ?: contact?.siteId?.toLongOrNull() ?: 0L,
            locationId = gymInfo.locationId ?: contact?.locId?.toIntOrNull() ?: 0,
            contactInfo = gymInfo.contacts.toContactInfo(),
            settings = gymInfo.settings.toDomainSettings(),
            fitmetrixInfo = gymInfo.toFmxState(),
            promos = gymInfo.promoGroups.orEmpty().map { it.toEntity() }.sortedBy { it.sortOrder },
        )
    }

    /** Maps [info] back into the gym info call's shape, e.g. to keep it in the cache and read it again with [toDomain]. */
    fun toRemote(info: WapLocationInfoEntity): GymInfo {
        val fitmetrix = info.fitmetrixInfo as? FmxState.FmxEnabled
        return GymInfo(
            id = info.id,
            siteId = info.siteId,
            locationId = info.locationId,
            name = info.contactInfo.businessName,
            contacts = info.contactInfo.toContacts(info.siteId, info.locationId),
            settings = info.settings.toRemoteSettings(info.fitmetrixInfo),
            fitmetrixButtonLabel = fitmetrix?.buttonLabel,
            fitmetrixUrlTemplate = fitmetrix?.urlTemplate,
            promoGroups = info.promos.map { it.toRemote() },
        )
    }

    private fun GymInfo.toFmxState(): FmxState {
        val urlTemplate = fitmetrixUrlTemplate
        return if (settings?.fitmetrixEnabled == true && !urlTemplate.isNullOrBlank()) {
            FmxState.FmxEnabled(buttonLabel = fitmetrixButtonLabel.orEmpty(), urlTemplate = urlTemplate)
        } else {
            FmxState.FmxDisabled
        }
    }
}
