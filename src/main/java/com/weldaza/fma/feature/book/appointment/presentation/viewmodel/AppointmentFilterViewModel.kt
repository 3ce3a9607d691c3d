package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings

/** The staff filter of the appointment times: the providers to pick from and those picked. */
class AppointmentFilterViewModel(val getGymSettings: GetGymSettings) : ViewModel() {
    var staff: List<StaffMember> = emptyList()
    var selected: List<StaffMember> = emptyList()

    fun sortedStaffList(): List<StaffMember> = staff.sortedBy { it.name }

    fun selectedStaff(): List<StaffMember> = selected
}
