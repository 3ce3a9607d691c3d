/*
 * Renders a milestone's title and class count as a padded column. configFor maps a Milestone to a
 * Config, and rememberComponent keeps one component per Config across recompositions.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.gethotyoga.R
import milestones.Milestone

/** The shareable card of a milestone, as [Config] describes it. */
class MilestoneComponent private constructor(private val config: Config) {

    /** What the card shows: the milestone's [title] and its [classCount]. */
    data class Config(val title: String, val classCount: Int)

    @Composable
    fun Compose() {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = config.title, style = MaterialTheme.typography.h6)
            // The count is formatted into the milestone_class_count string resource.
            Text(text = stringResource(R.string.milestone_class_count, config.classCount))
        }
    }

    companion object {
        fun configFor(milestone: Milestone): Config = Config(milestone.categoryName, milestone.classCount)

        /**
         * Config is a data class, so an equal title and count reuse the remembered component, and
         * any change to either builds a new one.
         */
        @Composable
        fun rememberComponent(config: Config): MilestoneComponent = remember(config) { MilestoneComponent(config) }
    }
}
