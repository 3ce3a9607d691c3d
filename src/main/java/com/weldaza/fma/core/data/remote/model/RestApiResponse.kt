package com.weldaza.fma.core.data.remote.model

/** The outcome of a REST call: its [Success] result or the kind of failure. */
sealed class RestApiResponse<out T> {
    data class Success<T>(val result: T) : RestApiResponse<T>()
    data class ApiError(val error: ResponseError) : RestApiResponse<Nothing>()
    data class UpstreamServiceError(val response: String) : RestApiResponse<Nothing>()
    data class UnexpectedResponseError(val body: String?, val error: Throwable) : RestApiResponse<Nothing>()
    object NullResponse : RestApiResponse<Nothing>()
}
