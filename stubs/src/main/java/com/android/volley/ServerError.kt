// Stand-in for Volley's ServerError: the server answered with an error status.
package com.android.volley

class ServerError(@JvmField val networkResponse: NetworkResponse?) :
    VolleyError("Server answered ${networkResponse?.statusCode}", null)
