// Stand-in for the outlined icons of androidx.compose.material.icons (Compose Material icons) the app uses.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each icon is only a named ImageVector with no paths, whereas Compose's icons hold vector paths.
 */
private val arrowDropDown = ImageVector("Outlined.ArrowDropDown")
private val cancel = ImageVector("Outlined.Cancel")
private val info = ImageVector("Outlined.Info")
private val locationOn = ImageVector("Outlined.LocationOn")
private val notificationsActive = ImageVector("Outlined.NotificationsActive")
private val reportProblem = ImageVector("Outlined.ReportProblem")
private val today = ImageVector("Outlined.Today")

val Icons.Outlined.ArrowDropDown: ImageVector get() = arrowDropDown
val Icons.Outlined.Cancel: ImageVector get() = cancel
val Icons.Outlined.Info: ImageVector get() = info
val Icons.Outlined.LocationOn: ImageVector get() = locationOn
val Icons.Outlined.NotificationsActive: ImageVector get() = notificationsActive
val Icons.Outlined.ReportProblem: ImageVector get() = reportProblem
val Icons.Outlined.Today: ImageVector get() = today
