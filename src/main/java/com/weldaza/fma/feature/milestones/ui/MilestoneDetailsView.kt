/*
 * Lays out a reached milestone in one column: its name and class count, four activity stat lines
 * built from its counts, then the share, book-another-class and close buttons. The buttons only
 * call the callbacks passed in, so all navigation and sharing stays with the caller.
 */
package com.weldaza.fma.feature.milestones.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.feature.common.composables.TextButtonNoBorder
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStatsModel
import com.weldaza.gethotyoga.R
import milestones.Milestone

/** A reached class-count milestone with the member's activity stats; share it, book another class, or close. */
@Composable
fun MilestoneDetailsView(milestone: Milestone, onShareClick: () -> Unit, onBookAnotherClass: () -> Unit, onCloseClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = milestone.categoryName, style = MaterialTheme.typography.h6)
        Text(text = stringResource(R.string.milestone_class_count, milestone.classCount))
        // The stats run in a fixed order: achievements, total classes, this month, then this week.
        // Each line joins the stat's headline and its caption resource with a single space, for
        // example a headline of 3 followed by its caption text.
        listOf(
            ActivityStatsModel.createAchievements(milestone.achievementCount),
            ActivityStatsModel.createTotalClasses(milestone.visits.totalVisitCount),
            ActivityStatsModel.createClassesThisMonth(milestone.visits.visitCountThisMonth),
            ActivityStatsModel.createClassesThisWeek(milestone.visits.visitCountThisWeek),
        ).forEach { stats -> Text(text = "${stats.headline} ${stringResource(stats.caption)}") }
        // Share is the only BrandButton, while booking another class and closing are borderless
        // text buttons.
        BrandButton(onClick = onShareClick) { Text(text = stringResource(R.string.share)) }
        TextButtonNoBorder(onClick = onBookAnotherClass, text = stringResource(R.string.milestone_book_another_class))
        TextButtonNoBorder(onClick = onCloseClick, text = stringResource(R.string.close))
    }
}
