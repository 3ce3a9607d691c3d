/*
 * A member's names, name colour and optional email for the editor header.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

data class ProfileNameItem(
    val fullName: String,
    val firstName: String,
    val lastName: String,
    @ColorInt val fullNameColor: Int,
    val email: String?,
)
