/*
 * Builds display names for both staff types and copies a staff member's fields into a new Staff
 * object.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.core.domain.StaffMember
import com.mindbodyonline.domain.Staff

/**
 * Blank parts are dropped so no stray space appears: first name "Ann" with a blank last name gives
 * "Ann", and two blank parts give an empty string.
 */
fun StaffMember.toFullName(): String = when {
    firstName.isBlank() && lastName.isBlank() -> ""
    lastName.isBlank() -> firstName
    firstName.isBlank() -> lastName
    else -> "$firstName $lastName"
}

fun StaffMember.toStaff() = Staff().apply {
    // The labeled this points to the StaffMember receiver, because inside apply the bare names
    // resolve to the new Staff.
    id = this@toStaff.id
    firstName = this@toStaff.firstName
    lastName = this@toStaff.lastName
    imageUrl = this@toStaff.imageUrl
    bio = this@toStaff.bio
}

/** The staff member's full name: the name sent, else first and last name. */
fun StaffInfo.toFullName(): String = name.ifBlank { listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ") }
