package com.weldaza.fma.util

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Runs add-to-cart requests side by side and tells [callback] once: a refresh when all of them succeeded, the first error
 * otherwise.
 */
class ItemRequestBatch(private val callback: Callback) {
    private var pending = 0
    private var failed = false

    interface Callback {
        fun onVolleyError(error: VolleyError)

        fun onRefreshRequested()
    }

    val successListener: Response.Listener<Any?> = Response.Listener {
        pending--
        if (pending == 0 && !failed) callback.onRefreshRequested()
    }

    val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
        pending--
        if (!failed) {
            failed = true
            callback.onVolleyError(error)
        }
    }

    /** Starts [request]; it answers through [successListener] or [errorListener]. */
    fun add(request: Runnable) {
        pending++
        request.run()
    }
}
