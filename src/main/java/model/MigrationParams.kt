package model

/** What the member entered to move the account: the new sign-in and the names carried over. */
data class MigrationParams(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
)
