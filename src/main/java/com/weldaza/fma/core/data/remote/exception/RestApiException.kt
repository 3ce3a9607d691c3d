package com.weldaza.fma.core.data.remote.exception

/** A REST call failed for [cause]. */
class RestApiException(cause: Throwable) : Exception(cause.message, cause)
