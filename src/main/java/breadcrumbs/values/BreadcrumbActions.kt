package breadcrumbs.values

/** The booking actions breadcrumbs are recorded for. */
object BreadcrumbActions {
    val book = BreadcrumbAction("book")
    val cancel = BreadcrumbAction("cancel")
    val lateCancel = BreadcrumbAction("lateCancel")
}
