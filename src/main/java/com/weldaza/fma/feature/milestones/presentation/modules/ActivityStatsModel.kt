/*
 * Pairs a count with a caption given as a string resource ID. Callers build instances through the
 * Factory companion, whose four creators each pass the count through unchanged as the headline and
 * choose only the caption.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/**
 * The headline holds the raw count. The caption is a resource ID that must be resolved to text,
 * not the text itself.
 */
data class ActivityStatsModel(
    val headline: Int,
    @StringRes val caption: Int
) {
    companion object Factory {
        fun createAchievements(count: Int): ActivityStatsModel {
            return ActivityStatsModel(
                headline = count,
                caption = R.string.achievements_title,
            )
        }

        fun createTotalClasses(count: Int): ActivityStatsModel = ActivityStatsModel(
            headline = count,
            caption = R.string.total_classes,
        )

        fun createClassesThisMonth(count: Int): ActivityStatsModel {
            // Only a count of exactly 1 takes the singular caption. Zero, negative and larger
            // counts all take the plural.
            val caption = if (count == 1) {
                R.string.classes_this_month_singular
            } else {
                R.string.classes_this_month_plural
            }
            return ActivityStatsModel(
                headline = count,
                caption = caption,
            )
        }

        fun createClassesThisWeek(count: Int): ActivityStatsModel = ActivityStatsModel(
            headline = count,
            caption = R.string.classes_this_week,
        )
    }
}
