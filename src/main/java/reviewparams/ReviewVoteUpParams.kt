package reviewparams

/** The review a reviews use case works on. */
data class ReviewVoteUpParams(val reviewId: Long)
