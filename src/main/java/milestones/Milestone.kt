package milestones

import com.weldaza.fma.feature.profile.domain.interactor.MilestoneVisitResponse

/**
 * A class-count milestone: [categoryName] (the rank it brings), reached with [classCount] classes; [isComplete] once
 * reached. [achievementCount] is how many the member reached, [visits] their visit counts.
 */
data class Milestone(
    val categoryName: String,
    val classCount: Int,
    val isComplete: Boolean,
    val achievementCount: Int,
    val visits: MilestoneVisitResponse,
) {
    /** A reached milestone can be shown to others (shared). */
    val isVisible: Boolean get() = isComplete
}
