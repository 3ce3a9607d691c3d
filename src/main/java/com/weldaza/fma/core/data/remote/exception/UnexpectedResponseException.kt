package com.weldaza.fma.core.data.remote.exception

/** The server's answer [response] could not be read. */
class UnexpectedResponseException(val response: String?, cause: Throwable) : Exception(response, cause)
