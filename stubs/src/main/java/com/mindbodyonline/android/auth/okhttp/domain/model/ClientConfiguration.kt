// Stand-in for the vendor's OAuth client library (com.mindbodyonline.android.auth.okhttp): the OAuth client's settings.
package com.mindbodyonline.android.auth.okhttp.domain.model

/** Where the token endpoint is and which client and scope ask for tokens. */
data class ClientConfiguration(
    val tokenEndpoint: String,
    val clientId: String,
    val scope: String,
)
