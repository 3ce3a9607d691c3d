// Stand-in for Volley's NoConnectionError: a request that could not connect to the server.
package com.android.volley

class NoConnectionError(cause: Throwable? = null) : NetworkError(cause)
