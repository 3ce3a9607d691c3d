package tracking

import breadcrumbs.values.BreadcrumbAction

/** The check-in actions tracked by breadcrumbs. */
object CheckInActions {
    val checkIn = BreadcrumbAction("checkIn")
}
