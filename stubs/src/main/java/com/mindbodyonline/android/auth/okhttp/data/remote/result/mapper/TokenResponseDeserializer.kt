// Stand-in for the vendor's OAuth client library (com.mindbodyonline.android.auth.okhttp): reads a token endpoint answer.
package com.mindbodyonline.android.auth.okhttp.data.remote.result.mapper

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** Turns the body of a successful token endpoint answer into an [AccessToken]. */
interface TokenResponseDeserializer {
    fun deserialize(body: String): AccessToken
}
