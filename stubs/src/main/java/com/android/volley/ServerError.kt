// Stand-in for Volley's ServerError: the server answered with an error status.
package com.android.volley

/**
 * Unlike Volley's ServerError, which has no message, this one names the status code.
 */
class ServerError(response: NetworkResponse?) : VolleyError("Server answered ${response?.statusCode}", null) {
    init {
        networkResponse = response
    }
}
