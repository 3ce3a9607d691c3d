// Stand-in for Volley's VolleyError: a failed HTTP request.
package com.android.volley

open class VolleyError(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String?) : this(message, null)
}
