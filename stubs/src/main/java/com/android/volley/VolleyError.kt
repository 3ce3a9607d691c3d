// Stand-in for Volley's VolleyError: a failed HTTP request (with the server's answer when there was one).
package com.android.volley

open class VolleyError(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String?) : this(message, null)

    @JvmField
    var networkResponse: NetworkResponse? = null
}
