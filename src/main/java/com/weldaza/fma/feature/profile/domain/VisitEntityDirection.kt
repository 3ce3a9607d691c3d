package com.weldaza.fma.feature.profile.domain

/** Whether a visit of the member's schedule lies ahead or is past. */
enum class VisitEntityDirection {
    UPCOMING,
    PREVIOUS,
}
