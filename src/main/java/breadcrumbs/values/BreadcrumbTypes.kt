package breadcrumbs.values

/** The kinds of booking a breadcrumb is about. */
object BreadcrumbTypes {
    val classVisit = BreadcrumbType("class")
    val waitlist = BreadcrumbType("waitlist")
}
