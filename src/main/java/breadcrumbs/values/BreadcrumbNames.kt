package breadcrumbs.values

/** The features breadcrumbs are recorded for. */
object BreadcrumbNames {
    val bookClass = BreadcrumbName("BookClass")
    val cancelClass = BreadcrumbName("CancelClass")
    val checkIn = BreadcrumbName("CheckIn")
}
