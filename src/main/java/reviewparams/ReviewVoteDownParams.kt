package reviewparams

/** The review a reviews use case works on. */
data class ReviewVoteDownParams(val reviewId: Long)
