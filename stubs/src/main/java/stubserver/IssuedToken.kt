// Server stand-in (the vendor's identity server): a token it issued.
package stubserver

/** An access or refresh token; [memberId] is null for anonymous (client-credentials) tokens. */
data class IssuedToken(
    val value: String,
    val memberId: String?,
    val clientId: String,
    val scope: String,
    val expiresAtMillis: Long,
)
