package com.weldaza.fma.core.data.remote.exception

/** The server answered with an error (HTTP [statusCode]). */
class ServerException(val statusCode: Int, message: String?) : Exception(message)
