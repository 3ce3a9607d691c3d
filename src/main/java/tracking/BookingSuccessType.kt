package tracking

/** The breadcrumb outcome of a payment or booking step's status. */
object BookingSuccessType {
    @JvmStatic
    fun fromStatus(status: String): String = when (status.lowercase()) {
        "success", "succeeded", "completed" -> BreadcrumbStatuses.success.value
        "failed", "timeout", "canceled", "requires_payment_method" -> BreadcrumbStatuses.failure.value
        else -> BreadcrumbStatuses.attempt.value
    }
}
