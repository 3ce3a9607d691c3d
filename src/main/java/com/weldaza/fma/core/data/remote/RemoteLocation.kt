package com.weldaza.fma.core.data.remote

/** A gender option as the server sends it. */
data class RemoteLocation(val optionId: Int, val name: String, val active: Boolean, val system: Boolean)
