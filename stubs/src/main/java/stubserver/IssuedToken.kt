// Server stand-in (the vendor's identity server): a token it issued.
package stubserver

/** An access or refresh token; [memberId] is null for anonymous (client-credentials) tokens. */
data class IssuedToken(
    val value: String,
    val memberId: String?,
    val clientId: String,
    val scope: String,
    val expiresAtMillis: Long,
) {

    companion object {
        /** The [value] of a bearer token the server issued: a member's JWT carries it as its signature part. */
        @JvmStatic
        fun storedValue(bearerToken: String): String = bearerToken.substringAfterLast('.')
    }
}
