package param

/** A member's sign-in credentials, exchanged for the member's token (password grant). */
data class UpdateAccountParam(
    val username: String,
    val password: String,
)
