package com.weldaza.fma.core.domain.service.exception

/** No usable token: none is stored, or the identity server refused the one offered for renewal. */
class NoValidTokenException(message: String, cause: Throwable? = null) : Exception(message, cause)
