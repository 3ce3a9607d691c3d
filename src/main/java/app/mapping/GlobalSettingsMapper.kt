/*
 * Converts a remote global-settings object, whose fields may be null, into a non-null UserSettings
 * for the given owner, filling each missing value with a fixed default. The video tab string goes
 * through a private parser that turns it into one of three VideoTabSettings cases.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.domain.VideoTabSettings
import com.weldaza.fma.model.WapGlobalSettings

/**
 * Maps a [WapGlobalSettings] to a new [UserSettings]
 */
fun WapGlobalSettings.toDomainGlobalSettings(ownerId: Int): UserSettings {
    // Every missing flag becomes false except hideHomeScreen, which defaults to true. A missing
    // video tab is treated as the disabled sentinel, and a missing label falls back to
    // WhatsHotLabel.Updates.
    return UserSettings(
        ownerId = ownerId,
        showSignedInVisitsOnly = showSignedInVisitsOnly ?: false,
        showVisitClassCount = showVisitClassCount ?: false,
        deferAddUser = deferAddUser ?: false,
        hideAppleLogin = hideAppleLogin ?: false,
        hideFacebookLogin = hideFacebookLogin ?: false,
        hideGoogleLogin = hideGoogleLogin ?: false,
        hideHomeScreen = hideHomeScreen ?: true,
        videoTab = parseVideoTab(videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE),
        syncCreditCardWithProfile = syncCreditCardWithProfile ?: false,
        enableMetrics = enableMetrics ?: false,
        whatsHotLabel = whatsHotLabel?.toWhatsHotLabel() ?: WhatsHotLabel.Updates,
        enableAchievements = enableAchievements ?: false,
        enableInviteAFriend = enableInviteAFriend ?: false
    )
}

/**
 * The two sentinel constants are checked before any numeric parsing. Any other numeric string
 * becomes an id, e.g. "42" gives Id(42), while a non-numeric string such as "abc" falls back to
 * Disabled.
 */
private fun parseVideoTab(videoTab: String): VideoTabSettings {
    return when {
        videoTab == WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> VideoTabSettings.All
        videoTab == WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> VideoTabSettings.Disabled
        else -> videoTab.toLongOrNull()
            ?.let { VideoTabSettings.Id(it) }
            ?: VideoTabSettings.Disabled
    }
}
