package tracking

/** Whether a cancellation was early (free) or late, as analytics events name it. */
object CancellationLabels {
    const val early = "early-cancel"
    const val late = "late-cancel"
}
