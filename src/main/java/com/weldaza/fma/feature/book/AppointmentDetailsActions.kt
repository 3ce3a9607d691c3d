/*
 * A share icon button for the appointment detail toolbar's row; tapping it only calls the given
 * callback, and its accessibility label is the fixed word Share.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import com.weldaza.fma.core.compose.ActionButton

/** The appointment detail toolbar's actions: share the appointment. */
@Composable
fun RowScope.AppointmentDetailsActions(onShareClick: () -> Unit) {
    ActionButton(action = onShareClick, icon = Icons.Filled.Share, contentDescription = "Share")
}
