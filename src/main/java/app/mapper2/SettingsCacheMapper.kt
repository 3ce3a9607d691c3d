/*
 * Maps the cached global settings row into WapGlobalSettings, copying the flags directly and
 * parsing the video tab and what's-hot label strings into typed values.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.core.domain.VideoTabSettings
import com.weldaza.fma.core.domain.WapGlobalSettings

object SettingsCacheMapper {

    /**
     * The cache entity's id becomes ownerId.
     */
    fun toDomain(entity: WapGlobalSettingsEntity) = WapGlobalSettings(
        ownerId = entity.id,
        showSignedInVisitsOnly = entity.showSignedInVisitsOnly,
        showVisitClassCount = entity.showVisitClassCount,
        deferAddUser = entity.deferAddUser,
        hideFacebookLogin = entity.hideFacebookLogin,
        hideAppleLogin = entity.hideAppleLogin,
        hideGoogleLogin = entity.hideGoogleLogin,
        hideHomeScreen = entity.hideHomeScreen,
        videoTab = entity.videoTab.parseLimit(),
        syncCreditCardWithProfile = entity.syncCreditCardWithProfile,
        enableMetrics = entity.enableMetrics,
        whatsHotLabel = entity.whatsHotLabel.toWhatsHotLabel(),
        enableAchievements = entity.enableAchievements,
        enableInviteAFriend = entity.enableInviteAFriend,
    )
}

private fun String.parseLimit(): VideoTabSettings {
    // Matching is exact and case-sensitive: "all" gives All, "disabled" or any text that is not a
    // whole number gives Disabled, and a number such as "42" gives Id(42).
    return when (this) {
        "all" -> VideoTabSettings.All
        "disabled" -> VideoTabSettings.Disabled
        else -> toLongOrNull()?.let { count ->
            VideoTabSettings.Id(count)
        } ?: VideoTabSettings.Disabled
    }
}
