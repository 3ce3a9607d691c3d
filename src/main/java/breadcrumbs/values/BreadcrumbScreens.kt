package breadcrumbs.values

/** The screens breadcrumbs are recorded on. */
object BreadcrumbScreens {
    val classDetails = BreadcrumbScreen.classDetails
}
