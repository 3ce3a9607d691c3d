package com.weldaza.fma.core.data.remote.exception

/** The server answered with an error (HTTP [statusCode], 0 when unknown). */
class ServerException(val statusCode: Int, message: String?, cause: Throwable? = null) : Exception(message, cause) {
    constructor(message: String?, cause: Throwable?) : this(0, message, cause)
}
