/*
 * Turns a profile user into the name item shown on the profile. When the formatted name comes back
 * as the two-part placeholder, the caller's empty-name text and color are used instead.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.ProfileNameItem
import names.NameFormatter

fun ProfileUser.toFullNameItem(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int
): ProfileNameItem {
    val formattedName = NameFormatter.format(this)
    // In the placeholder case the email is also left out, while the raw first and last names are
    // still passed through.
    return if (formattedName == "N/A N/A") {
        ProfileNameItem(
            fullName = emptyFullName,
            firstName = firstName,
            lastName = lastName,
            fullNameColor = emptyFullNameColor,
            email = null
        )
    } else {
        ProfileNameItem(
            fullName = formattedName,
            firstName = firstName,
            lastName = lastName,
            fullNameColor = fullNameColor,
            email = email
        )
    }
}
