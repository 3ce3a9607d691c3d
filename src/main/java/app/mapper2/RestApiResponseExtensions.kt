/*
 * Unwraps a RestApiResponse: a success goes through the caller's mapper, and each failure variant
 * is thrown as a RestApiException whose cause keeps that variant's payload.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.exception.ApiException
import com.weldaza.fma.core.data.remote.exception.RestApiException
import com.weldaza.fma.core.data.remote.exception.UnexpectedResponseException
import com.weldaza.fma.core.data.remote.exception.UpstreamServiceException
import com.weldaza.fma.core.data.remote.model.RestApiResponse

@Throws(RestApiException::class)
internal fun <T, R> RestApiResponse<out T>.unwrapOrThrow(successMapper: (T) -> R): R {
    // The when covers every variant, so callers get either the mapped value or a RestApiException;
    // a NullResponse gets an IllegalStateException cause, and exceptions thrown by successMapper
    // itself propagate unwrapped.
    return when (this) {
        is RestApiResponse.Success -> successMapper.invoke(result)
        is RestApiResponse.ApiError -> throw RestApiException(cause = ApiException(apiError = error))
        is RestApiResponse.UpstreamServiceError -> throw RestApiException(cause = UpstreamServiceException(upstreamServiceErrorResponse = response))
        is RestApiResponse.UnexpectedResponseError -> throw RestApiException(cause = UnexpectedResponseException(response = body, cause = error))
        is RestApiResponse.NullResponse -> throw RestApiException(cause = IllegalStateException("Api Response was unexpectedly null"))
    }
}
