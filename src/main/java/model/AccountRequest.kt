package model

/** Body of the identity server's account creation. */
data class AccountRequest(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
)
