package com.weldaza.fma.core.data.cache.entities

/** Row of table `wap_global_settings`: the owner's app flags; [id] is the owner id. */
data class WapGlobalSettingsEntity(
    val id: Int,
    val showSignedInVisitsOnly: Boolean,
    val showVisitClassCount: Boolean,
    val deferAddUser: Boolean,
    val hideFacebookLogin: Boolean,
    val hideAppleLogin: Boolean,
    val hideGoogleLogin: Boolean,
    val hideHomeScreen: Boolean,
    val videoTab: String,
    val syncCreditCardWithProfile: Boolean,
    val enableMetrics: Boolean,
    val whatsHotLabel: String,
    val enableAchievements: Boolean,
    val enableInviteAFriend: Boolean,
) : TimestampedEntity()
