package milestones

/** A milestone to show the member: [achievement] of rule [ruleId] for program [programId]. */
data class MilestoneEvent(val isComplete: Boolean, val achievement: Milestone, val ruleId: Long, val programId: Long)
