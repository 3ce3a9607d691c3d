package app.auth.grant

/** What is offered to the token endpoint in exchange for a token (the OAuth grant and its fields). */
sealed class TokenGrant(val grantType: String) {

    /** Fields of the grant other than grant_type, client_id and scope. */
    abstract val fields: Map<String, String>

    object ClientCredentials : TokenGrant("client_credentials") {
        override val fields: Map<String, String> = emptyMap()
    }

    data class Password(val username: String, val password: String) : TokenGrant("password") {
        override val fields: Map<String, String> get() = mapOf("username" to username, "password" to password)
    }

    data class RefreshToken(val refreshToken: String) : TokenGrant("refresh_token") {
        override val fields: Map<String, String> get() = mapOf("refresh_token" to refreshToken)
    }
}
