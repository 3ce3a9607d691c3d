/*
 * Supplies reusable composable lambdas for the filter view's three action labels (cancel, clear
 * filters, apply) and a preview of FilterView with sample staff data. Each lambda is built once
 * when the object initializes and is exposed both as a @JvmField and through a getter that returns
 * that same instance. The RowScope receiver means the label lambdas can only run inside a
 * Row-style slot, such as a Button's content.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.gethotyoga.R

object FilterViewSingletons {
    /**
     * FontWeight(510) sits between Medium (500) and SemiBold (600). Compose accepts weights from 1
     * to 1000.
     */
    @JvmField
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_button),
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(510)
            )
        )
    }

    /**
     * Shares the cancel label's style, onSurface color and weight 510. Only the string resource
     * differs.
     */
    @JvmField
    val clearFiltersLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.clear_filters),
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(510)
            )
        )
    }

    /**
     * No color is set here, unlike the other two labels. The text keeps body1's color, or the
     * surrounding content color if body1 leaves it unspecified.
     */
    @JvmField
    val applyLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.apply),
            style = MaterialTheme.typography.body1.copy(
                fontWeight = FontWeight(510)
            )
        )
    }

    // Preview: the filter view with one sample staff member on a top-rounded surface
    @JvmField
    val previewLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            // The input is one StaffMember with id 0 plus an empty second list. This gives the
            // preview a minimal non-empty staff list to render.
            FilterView(
                data = StaffFilterData(
                    listOf(StaffMember(0L, "Jane Doe", "Jane", "Doe")),
                    emptyList()
                )
            )
        }
    }

    /**
     * Returns the same cancelButtonLambda instance on every call.
     */
    fun getCancelButtonLambda(): @Composable RowScope.() -> Unit {
        return cancelButtonLambda
    }

    fun getClearFiltersLambda(): @Composable RowScope.() -> Unit {
        return clearFiltersLambda
    }

    /**
     * Returns the same applyLambda instance on every call. previewLambda has no getter and is
     * reachable only through its field.
     */
    fun getApplyLambda(): @Composable RowScope.() -> Unit {
        return applyLambda
    }
}
