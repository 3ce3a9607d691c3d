package app.mapper

import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.domain.UserSettings

internal fun UserSettings.toEntity() = com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity(
    showStaffImage = showStaffImage,
    showWaitlistLabel = showWaitlistLabel,
    showInviteAFriend = showInviteAFriend,
    enableAchievements = enableAchievements,
    enableInviteAFriend = enableInviteAFriend,
    hideAppleLogin = hideAppleLogin,
    enableMetrics = enableMetrics,
    hideFacebookLogin = hideFacebookLogin,
    videoTab = videoTab.toLabel(),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    deferAddUser = deferAddUser,
    whatsHotLabel = whatsHotLabel.toLabelString(),
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    showVisitClassCount = showVisitClassCount
)

internal fun com.weldaza.fma.core.domain.VideoTabSettings.toLabel(): String {
    return when (this) {
        com.weldaza.fma.core.domain.VideoTabSettings.Disabled -> "disabled"
        com.weldaza.fma.core.domain.VideoTabSettings.All -> "all"
        is com.weldaza.fma.core.domain.VideoTabSettings.Specific -> value.toString()
    }
}
