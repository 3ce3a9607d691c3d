package wellness

import app.remote.AuthTokenManager

/** Exchanges the member's access token for a nonce with the identity server. */
class VirtualWellnessRepositoryImpl(
    private val api: NonceApi,
    private val authTokenManager: AuthTokenManager,
) : VirtualWellnessRepository {
    override suspend fun getNonce(expiresInSeconds: Int): NonceResource {
        val token = authTokenManager.token?.accessToken ?: return NonceResource(null)
        return api.getNonce("Bearer $token", expiresInSeconds)
    }
}
