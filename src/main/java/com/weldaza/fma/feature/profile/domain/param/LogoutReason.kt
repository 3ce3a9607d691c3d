/*
 * Kinds of logout: started by the user, soft, or forced.
 */
package com.weldaza.fma.feature.profile.domain.param

enum class LogoutReason {
    UserInitiated,
    SoftLogout,
    ForceLogout
}
