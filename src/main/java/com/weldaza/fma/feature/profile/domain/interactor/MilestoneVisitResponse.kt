/*
 * Visit milestone counts: total, this month, this week, and the first visit if known.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.VisitEntity

data class MilestoneVisitResponse(
    val totalVisitCount: Int,
    val firstVisit: VisitEntity?,
    val visitCountThisMonth: Int,
    val visitCountThisWeek: Int
)
