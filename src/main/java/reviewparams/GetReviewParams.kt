package reviewparams

/** The review a reviews use case works on. */
data class GetReviewParams(val reviewId: Long)
