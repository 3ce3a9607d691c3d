package app.mapping

import retrofit2.Response

/**
 * Returns the deserialized body or `null` if the response was "not found".
 * Any other unsuccessful response is thrown as an exception built from the response and its code.
 */
internal fun <T> Response<T>.getBodyOrNull(): T? {
    return when {
        isSuccessful -> body()
        code() == 404 -> null
        else -> throw errorBody().toHttpException(code())
    }
}
