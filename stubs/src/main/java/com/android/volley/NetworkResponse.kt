// Stand-in for Volley's NetworkResponse: the status and body of an HTTP answer.
package com.android.volley

class NetworkResponse(@JvmField val statusCode: Int, @JvmField val data: ByteArray?) {
    /** The answer's headers, when known. */
    @JvmField
    var headers: Map<String, String>? = null
}
