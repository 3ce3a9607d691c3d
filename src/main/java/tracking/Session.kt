package tracking

/** The steps of a cancellation as analytics events name them, and the statuses of a tracked step. */
object Session {
    const val cancelled = "cancelled"
    const val confirmed = "confirmed"
    const val processed = "processed"

    /** The status of a tracked step: started, succeeded or failed (as the class screen's breadcrumbs name them). */
    fun pending(): String = BreadcrumbStatuses.attempt.value
    fun succeeded(): String = BreadcrumbStatuses.success.value
    fun failed(): String = BreadcrumbStatuses.failure.value
}
