package tracking

/** The steps of a cancellation as analytics events name them. */
object Session {
    const val cancelled = "cancelled"
    const val confirmed = "confirmed"
    const val processed = "processed"
}
