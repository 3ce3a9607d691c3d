// Stand-in for Volley's NetworkError: a request that failed for want of a network answer.
package com.android.volley

/**
 * The message is the cause's own message, where Volley's is the cause's toString().
 */
open class NetworkError(cause: Throwable? = null) : VolleyError(cause?.message, cause)
