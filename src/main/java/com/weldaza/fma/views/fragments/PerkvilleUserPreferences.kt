package com.weldaza.fma.views.fragments

import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo

/** The signed-in member's details a Perkville screen sends. */
class PerkvilleUserPreferences(private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo) {
    /**
     * A missing identity, or a null or empty e-mail, gives default.
     */
    fun email(default: String): String = getPrimaryUserIdentityInfo()?.email?.takeIf { it.isNotEmpty() } ?: default
}
