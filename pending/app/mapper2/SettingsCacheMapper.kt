package app.mapper2

import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.core.domain.VideoTabSettings
import com.weldaza.fma.core.domain.WapGlobalSettings

fun WapGlobalSettingsEntity.toDomain() = WapGlobalSettings(
    isTwitterEnabled = isTwitterEnabled,
    isInstagramEnabled = isInstagramEnabled,
    isPinterestEnabled = isPinterestEnabled,
    selectedLocale = selectedLocale,
    isCommunityTabEnabled = isCommunityTabEnabled,
    isCommunityReviewEnabled = isCommunityReviewEnabled,
    paymentMethodAccount = paymentMethodAccount,
    paymentMethodPayPal = paymentMethodPayPal,
    videoTabSettings = videoTabSettings.parseLimit(),
    whatsNewLabel = whatsNewLabel,
    hiddenVisitCategoryIds = hiddenVisitCategoryIds,
    whatsHotPromoLabel = whatsHotPromoLabel.toWhatsHotLabel(),
    deletedAppointmentRepeatLimitCount = deletedAppointmentRepeatLimitCount,
    deletedAppointmentRepeatLimitDays = deletedAppointmentRepeatLimitDays
)

private fun String.parseLimit(): VideoTabSettings {
    return when (this) {
        "all" -> VideoTabSettings.All
        "disabled" -> VideoTabSettings.Disabled
        else -> toLongOrNull()?.let { count ->
            VideoTabSettings.Limit(count)
        } ?: VideoTabSettings.Disabled
    }
}
