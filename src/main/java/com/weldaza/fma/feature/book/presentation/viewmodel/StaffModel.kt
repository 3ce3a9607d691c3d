/*
 * Holds one staff row's display data and the callback to run for that staff member.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

data class StaffModel(
    val name: String,
    val imageUrl: String?,
    val showStaffLabel: Boolean,
    val isSub: Boolean,
    val isAssistant: Boolean,
    val nameColor: Int,
    val staffAction: () -> Unit
)
