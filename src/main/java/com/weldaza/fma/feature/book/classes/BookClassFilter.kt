package com.weldaza.fma.feature.book.classes

import com.weldaza.fma.core.domain.StaffMember

/** Builds the schedule's filters from the instructors picked in the staff filter sheet. */
class BookClassFilter {
    private var staff: List<StaffMember> = emptyList()

    fun buildClassFilters(staff: List<StaffMember>, currentFilters: ClassFilters): ClassFilters {
        this.staff = staff
        return currentFilters.copy(staffIds = staff.map { it.id }.toSet())
    }

    /** The instructor filters. */
    fun primaryFilters(): List<StaffMember> = staff

    /** Filters beyond the instructors: the schedule has none. */
    fun secondaryFilters(): List<Any> = emptyList()
}
