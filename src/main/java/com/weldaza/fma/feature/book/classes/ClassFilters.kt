package com.weldaza.fma.feature.book.classes

/** The filters applied to the schedule: the instructors whose classes are shown (all when empty). */
data class ClassFilters(val staffIds: Set<Long> = emptySet()) {
    val count: Int get() = staffIds.size
}
