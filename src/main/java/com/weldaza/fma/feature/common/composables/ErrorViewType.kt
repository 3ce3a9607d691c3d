/*
 * Sealed set of two singleton variants, each pairing an error-view kind with a fixed outlined
 * Material icon.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Because the class is sealed, a when over ErrorViewType can cover both objects without an else
 * branch.
 */
sealed class ErrorViewType(
    val icon: ImageVector
) {
    object ErrorType : ErrorViewType(Icons.Outlined.ReportProblem)
    object InfoType : ErrorViewType(Icons.Outlined.Info)
}
