// Stand-in for Volley's Response: the listener types through which the app's HTTP clients answer.
package com.android.volley

class Response private constructor() {

    fun interface Listener<T> {
        fun onResponse(response: T)
    }

    fun interface ErrorListener {
        fun onErrorResponse(error: VolleyError)
    }
}
