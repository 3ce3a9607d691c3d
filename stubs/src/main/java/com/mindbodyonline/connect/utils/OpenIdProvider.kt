// Stand-in for com.mindbodyonline.connect.utils.OpenIdProvider (Mindbody Connect library): the OpenID sign-in providers.
package com.mindbodyonline.connect.utils

/** Where an OpenID sign-in goes: the brand's identity pages (sign in or create an account) or a social provider. */
enum class OpenIdProvider {
    LORRENOR_LOGIN,
    LORRENOR_CREATE_ACCOUNT,
    APPLE,
    GOOGLE,
    FACEBOOK,
}
