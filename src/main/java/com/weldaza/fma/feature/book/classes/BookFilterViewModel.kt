package com.weldaza.fma.feature.book.classes

import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.StaffMember
import java.time.LocalDate

/**
 * The staff filter of the schedule, shared by the Book tab's toolbar and its schedule: the instructors of the
 * loaded classes that can be picked, and those picked.
 */
class BookFilterViewModel : ViewModel() {
    private var staff: List<StaffMember> = emptyList()
    private var selected: List<StaffMember> = emptyList()

    fun activeFilters(): List<StaffMember> = selected

    fun setFilters(filters: List<StaffMember>) {
        selected = filters
    }

    /** Takes the instructors of the loaded [dates] as the ones to pick from, and answers the filters picked. */
    fun fromFilters(dates: Map<LocalDate, List<ClassEntity>>): ClassFilters {
        staff = dates.values.flatten().mapNotNull { it.instructor.staffMember() }
            .distinctBy { it.id }
            .sortedBy { it.name }
        return ClassFilters(selected.map { it.id }.toSet())
    }

    fun staffList(): List<StaffMember> = staff

    fun selectedStaff(): List<StaffMember> = selected

    private fun Instructor.staffMember(): StaffMember? = when (this) {
        is Instructor.AssignedStaff -> staffInfo
        is Instructor.ClassTypeOnline -> presenter
        is Instructor.AssistantInstructor -> staffInfo
        Instructor.MaskedInstructor -> null
    }
}
