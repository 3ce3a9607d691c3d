/*
 * Whether a member is signed in to the app.
 */
package com.weldaza.fma.feature.profile.domain

enum class LoginStatus {
    AUTHENTICATED,
    UNAUTHENTICATED,
}
