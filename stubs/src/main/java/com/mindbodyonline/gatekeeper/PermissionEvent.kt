// Stand-in for the maker's GateKeeper permission library: a permission and what became of it.
package com.mindbodyonline.gatekeeper

data class PermissionEvent(val permission: String, val state: PermissionState?)
