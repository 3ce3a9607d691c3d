/*
 * Converts a Retrofit HttpException into an application Throwable. A 4xx response whose content
 * type contains "json" is parsed by Gson into ResponseError and wrapped in ApplicationException.
 * Every other case goes through toException with the HTTP code.
 */
package app.network.error

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.exception.ApplicationException
import com.google.gson.Gson
import httperror.toException
import retrofit2.HttpException

fun HttpException.toApiException(gson: Gson): Throwable? {
    val errorBody = response()

    var apiException = errorBody?.let { errorResponseToException ->

        val errorBodyString = errorResponseToException.errorBody()
        val code = errorResponseToException.code()
        // A null content type becomes the string "null" here, which simply fails the json check
        // below.
        val contentType = errorBodyString?.contentType().toString()

        if ((errorBodyString != null) && (code in 400..499) && contentType.contains(
                "json",
                ignoreCase = false
            )
        ) {
            val string = errorBodyString.string()
            // Gson returns null for an empty body, which sends control to the toException
            // fallback.
            val error = gson.fromJson(string, ResponseError::class.java)

            if (error != null) {
                val errorCode = error.errorCode.toString()
                val message = error.message

                ApplicationException(
                    message,
                    this,
                    errorCode,
                    message
                )
            } else {
                errorBodyString.toException(code = code)
            }
        } else {
            errorBodyString.toException(code = code)
        }
    }

    // Still null if response() was null or toException returned null.
    if (apiException == null) {
        apiException =
            this.response()?.errorBody().toException(code = code())
    }

    return apiException
}
