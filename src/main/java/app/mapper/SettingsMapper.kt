/*
 * Flattens UserSettings into the WapGlobalSettingsEntity cache row, copying the boolean flags
 * directly and turning the video tab setting and hot label into strings.
 */
package app.mapper

import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.domain.UserSettings

/**
 * ownerId is stored as the row id; videoTab goes through toLabel below and whatsHotLabel through
 * the imported toLabelString.
 */
internal fun UserSettings.toEntity() = com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity(
    id = ownerId,
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    showVisitClassCount = showVisitClassCount,
    deferAddUser = deferAddUser,
    hideFacebookLogin = hideFacebookLogin,
    hideAppleLogin = hideAppleLogin,
    hideGoogleLogin = hideGoogleLogin,
    hideHomeScreen = hideHomeScreen,
    videoTab = videoTab.toLabel(),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    enableMetrics = enableMetrics,
    whatsHotLabel = whatsHotLabel.toLabelString(),
    enableAchievements = enableAchievements,
    enableInviteAFriend = enableInviteAFriend,
)

/**
 * Encodes the video tab choice as a single string for storage.
 */
internal fun com.weldaza.fma.core.domain.VideoTabSettings.toLabel(): String {
    // Disabled and All become the fixed words "disabled" and "all"; an Id becomes its value's
    // toString, so a specific tab is stored as its own value rather than a keyword.
    return when (this) {
        com.weldaza.fma.core.domain.VideoTabSettings.Disabled -> "disabled"
        com.weldaza.fma.core.domain.VideoTabSettings.All -> "all"
        is com.weldaza.fma.core.domain.VideoTabSettings.Id -> value.toString()
    }
}
