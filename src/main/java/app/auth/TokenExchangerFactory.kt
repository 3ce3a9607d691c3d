/*
 * Wires a TokenExchangerImpl from an OkHttp client, a request serializer and a response
 * deserializer, so callers normally pass only the client.
 */
package app.auth

import app.auth.remote.TokenExchangerImpl
import app.auth.serialization.TokenRequestSerializer
import app.auth.serialization.TokenRequestSerializers

import com.mindbodyonline.android.auth.okhttp.data.remote.result.mapper.JsonTokenResponseDeserializer
import com.mindbodyonline.android.auth.okhttp.data.remote.result.mapper.TokenResponseDeserializer

import okhttp3.OkHttpClient

object TokenExchangerFactory {
    /**
     * Kotlin evaluates default arguments on every call, so each call without a deserializer builds
     * a new JsonTokenResponseDeserializer. The return type is the TokenExchanger interface.
     */
    fun create(
        okHttpClient: OkHttpClient,
        tokenRequestSerializer: TokenRequestSerializer = TokenRequestSerializers.default(),
        tokenResponseDeserializer: TokenResponseDeserializer = JsonTokenResponseDeserializer(),
    ): TokenExchanger = TokenExchangerImpl(okHttpClient, tokenRequestSerializer, tokenResponseDeserializer)
}
