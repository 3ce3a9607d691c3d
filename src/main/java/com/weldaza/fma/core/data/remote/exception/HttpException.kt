package com.weldaza.fma.core.data.remote.exception

/** A server's refusal: HTTP [statusCode] with its [errorBody] (of [contentType]), which is also the message. */
class HttpException(
    val statusCode: Int,
    val contentType: String,
    val errorBody: String,
) : Exception(errorBody)
