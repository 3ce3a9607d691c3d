package reviewparams

/** The review a reviews use case works on. */
data class UserRelationParams(val reviewId: Long)
