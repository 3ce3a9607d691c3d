// Stands in for com.mindbodyonline.connect.utils.Endpoint (the vendor SDK): which of the vendor's server sets the app talks to.
package com.mindbodyonline.connect.utils

enum class Endpoint {
    DEVELOPMENT,
    STAGING,
    PRODUCTION,
}
