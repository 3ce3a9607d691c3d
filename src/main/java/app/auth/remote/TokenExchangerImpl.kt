/*
 * Exchanges an OAuth grant for a token with one synchronous OkHttp call, so it must run off the
 * main thread. The serializer builds the request body from the grant and client configuration, and
 * the deserializer reads a successful reply.
 */
package app.auth.remote

import app.auth.TokenExchanger
import app.auth.grant.TokenGrant
import app.auth.result.AuthToken
import app.auth.serialization.TokenRequestSerializer
import com.mindbodyonline.android.auth.okhttp.data.remote.result.mapper.TokenResponseDeserializer
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Posts the grant to the configured token endpoint (blocking call) and reads the answer. */
class TokenExchangerImpl(
    private val okHttpClient: OkHttpClient,
    private val tokenRequestSerializer: TokenRequestSerializer,
    private val tokenResponseDeserializer: TokenResponseDeserializer,
) : TokenExchanger {

    override fun exchange(tokenGrant: TokenGrant, clientConfiguration: ClientConfiguration): AuthToken {
        val request = Request.Builder()
            .url(clientConfiguration.tokenEndpoint)
            .post(tokenRequestSerializer.serialize(tokenGrant, clientConfiguration))
            .build()
        // execute throws IOException on network failure, and that exception reaches the caller.
        // The use block closes the response on both return paths.
        okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (response.isSuccessful) return AuthToken.Granted(tokenResponseDeserializer.deserialize(body))
            // A refused reply's body is read as JSON for its error and error_description fields. A
            // body that is not JSON leaves both null, and a missing field gives optString's empty
            // string.
            val error = runCatching { JSONObject(body) }.getOrNull()
            return AuthToken.Refused(response.code, error?.optString("error"), error?.optString("error_description"))
        }
    }
}
