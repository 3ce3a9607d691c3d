package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ConnectUserProfile

object UserNameMapper {
    /** "First L." of a member, as reviews show their authors. */
    @JvmStatic
    fun getDisplayName(profile: ConnectUserProfile): String =
        listOfNotNull(profile.firstName.takeIf { it.isNotBlank() }, profile.lastName.firstOrNull()?.let { "$it." }).joinToString(" ")
}
