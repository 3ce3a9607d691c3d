package com.weldaza.fma.core.data.remote.model

/** The error body of the Connect REST API. */
data class ConnectError(val message: String = "")
