package com.weldaza.fma.core.data.remote.exception

/** A service behind the server failed, answering [upstreamServiceErrorResponse]. */
class UpstreamServiceException(val upstreamServiceErrorResponse: String) : Exception(upstreamServiceErrorResponse)
