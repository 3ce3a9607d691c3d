package wellness

/** The virtual wellness (video and livestream) service of the member's account. */
interface VirtualWellnessRepository {
    /** A one-time nonce that lets a video or livestream page open the member's session; valid [expiresInSeconds]. */
    suspend fun getNonce(expiresInSeconds: Int): NonceResource
}
