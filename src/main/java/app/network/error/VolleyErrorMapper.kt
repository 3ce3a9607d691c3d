/*
 * Maps a Volley error to an app exception: a NetworkError becomes NoNetworkException, and any
 * other error becomes ServerException, which keeps the original error as its second argument.
 */
package app.network.error

import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException

fun VolleyError.toException(): Exception {

    return if (this is NetworkError) {
        NoNetworkException()
    } else {

        // The response body, decoded as UTF-8, is preferred; the error's own message is used only
        // when there is no response or no body data.
        val errorMessage =
            this.networkResponse?.data?.let { String(it, Charsets.UTF_8) } ?: this.message

        ServerException(errorMessage, this)
    }
}
