@file:JvmName("StaffMapperKt")

package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.StaffInfo

/** The staff member's full name: the name sent, else first and last name. */
fun StaffInfo.toFullName(): String = name.ifBlank { listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ") }
