// Stand-in for Volley's NoConnectionError: the server could not be reached.
package com.android.volley

class NoConnectionError(cause: Throwable? = null) : VolleyError(cause?.message ?: "No connection", cause)
