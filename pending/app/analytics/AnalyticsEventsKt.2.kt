// Piece of src/main/java/app/analytics/AnalyticsEventsKt.kt: its milestone function, which needs the milestones model
// (MilestoneItemModel), not in the tree yet. Merge these lines back into AnalyticsEventsKt.kt (with the import) once it
// compiles; the checkout functions of this piece stand there.
package app.analytics

import com.weldaza.fma.feature.milestones.presentation.components.MilestoneItemModel

fun MilestoneItemModel.toClassCountLabel(): String? {
    return when (classCount.toInt()) {
        1 -> "1-class"
        3 -> "3-classes"
        5 -> "5-classes"
        10 -> "10-classes"
        25 -> "25-classes"
        50 -> "50-classes"
        100 -> "100-classes"
        250 -> "250-classes"
        else -> null
    }
}

