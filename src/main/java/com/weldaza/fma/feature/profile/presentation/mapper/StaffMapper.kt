package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.StaffMember
import com.mindbodyonline.domain.Staff

fun StaffMember.toFullName(): String = when {
    firstName.isBlank() && lastName.isBlank() -> ""
    lastName.isBlank() -> firstName
    firstName.isBlank() -> lastName
    else -> "$firstName $lastName"
}

fun StaffMember.toStaff() = Staff().apply {
    id = this@toStaff.id
    firstName = this@toStaff.firstName
    lastName = this@toStaff.lastName
    imageUrl = this@toStaff.imageUrl
    bio = this@toStaff.bio
}
