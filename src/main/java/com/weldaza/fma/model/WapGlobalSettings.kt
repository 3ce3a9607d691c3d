package com.weldaza.fma.model

/** The owner's global app settings as the owner check returns them; the mapper applies the defaults. */
data class WapGlobalSettings(
    val showSignedInVisitsOnly: Boolean? = null,
    val showVisitClassCount: Boolean? = null,
    val deferAddUser: Boolean? = null,
    val hideAppleLogin: Boolean? = null,
    val hideFacebookLogin: Boolean? = null,
    val hideGoogleLogin: Boolean? = null,
    val hideHomeScreen: Boolean? = null,
    val videoTab: String? = null,
    val syncCreditCardWithProfile: Boolean? = null,
    val enableMetrics: Boolean? = null,
    val whatsHotLabel: String? = null,
    val enableAchievements: Boolean? = null,
    val enableInviteAFriend: Boolean? = null,
) {
    companion object {
        const val VIDEO_TAB_ALL_VALUE = "all"
        const val VIDEO_TAB_DISABLED_VALUE = "disabled"
    }
}
