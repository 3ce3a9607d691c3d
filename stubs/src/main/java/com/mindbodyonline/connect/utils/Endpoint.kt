// Stands in for com.mindbodyonline.connect.utils.Endpoint (the vendor SDK): which of the vendor's server sets the app talks to.
package com.mindbodyonline.connect.utils

enum class Endpoint {
    DEVELOPMENT,
    STAGING,
    PRODUCTION;

    /** The key the app sends to this server set's v3 API. */
    val v3ApiKey: String get() = "fma-${name.lowercase()}"
}
