package tracking

/** The outcomes of a tracked feature. */
object BreadcrumbStatuses {
    val view = BreadcrumbStatus("view")
    val attempt = BreadcrumbStatus("attempt")
    val success = BreadcrumbStatus("success")
    val failure = BreadcrumbStatus("failure")
}
