// Stand-in for the maker's GateKeeper permission library: the outcome of a permission request.
package com.mindbodyonline.gatekeeper

sealed class PermissionState {
    object Granted : PermissionState()
    object Denied : PermissionState()
}
