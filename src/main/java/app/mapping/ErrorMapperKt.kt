/*
 * Converts Volley and OkHttp failures into the app's own exceptions. A lost connection becomes
 * NoNetworkException, and every other case becomes HttpException with a status, content type and
 * body.
 */
package app.mapping

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import okhttp3.ResponseBody
import java.nio.charset.StandardCharsets

fun VolleyError.toException(
    defaultErrorStatusCode: Int = 403,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied"
): Exception {
    // NoConnectionError is tested first, so it becomes NoNetworkException even if it carries a
    // response. With neither a connection error nor a response, the defaults give
    // HttpException(403, "text/plain", "No token supplied").
    return when {
        this is NoConnectionError -> NoNetworkException(java.io.IOException(message))

        this.networkResponse != null -> this.networkResponse!!.run {
            // The body falls back in order: the response bytes decoded as UTF-8, then the error's
            // message, then defaultErrorBody.
            HttpException(
                statusCode = statusCode,
                contentType = headers?.get("Content-Type") ?: defaultContentType,
                errorBody = data?.let { String(it, StandardCharsets.UTF_8) } ?: this@toException.message ?: defaultErrorBody
            )
        }

        else -> HttpException(
            statusCode = defaultErrorStatusCode,
            contentType = defaultContentType,
            errorBody = defaultErrorBody
        )
    }
}

fun ResponseBody?.toHttpException(
    httpCode: Int,
): HttpException {
    // A null body gives an empty content type and an empty body. string() consumes the OkHttp
    // body, so call this only once per response.
    return HttpException(
        statusCode = httpCode,
        contentType = this?.contentType()?.toString() ?: "",
        errorBody = this?.string() ?: ""
    )
}
