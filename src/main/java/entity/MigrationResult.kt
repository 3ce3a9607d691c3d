package entity

/** The account the identity server created for a migrating member. */
data class MigrationResult(
    val id: String,
    val email: String,
)
