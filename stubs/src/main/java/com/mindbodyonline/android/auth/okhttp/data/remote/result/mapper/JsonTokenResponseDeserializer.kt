// Stand-in for the vendor's OAuth client library (com.mindbodyonline.android.auth.okhttp): the JSON token answer reader.
package com.mindbodyonline.android.auth.okhttp.data.remote.result.mapper

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import org.json.JSONObject

/** Reads the OAuth JSON fields access_token, expires_in, token_type, refresh_token, scope, id_token. */
class JsonTokenResponseDeserializer : TokenResponseDeserializer {

    override fun deserialize(body: String): AccessToken {
        val json = JSONObject(body)
        return AccessToken(
            json.optStringOrNull("access_token"),
            if (json.has("expires_in")) json.getInt("expires_in") else null,
            json.optStringOrNull("token_type"),
            json.optStringOrNull("refresh_token"),
            json.optStringOrNull("scope"),
            json.optStringOrNull("id_token"),
        )
    }

    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
}
