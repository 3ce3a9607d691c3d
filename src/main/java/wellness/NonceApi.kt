package wellness

import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** Issues nonces for the signed-in member's access token. */
interface NonceApi {
    @POST("v1/nonce")
    suspend fun getNonce(@Header("Authorization") authorization: String, @Query("expiresIn") expiresIn: Int): NonceResource
}
