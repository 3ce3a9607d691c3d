// Stand-in for Volley's NetworkResponse: the status and body of an HTTP answer.
package com.android.volley

class NetworkResponse @JvmOverloads constructor(
    @JvmField val statusCode: Int,
    @JvmField val data: ByteArray?,
    @JvmField var headers: Map<String, String>? = null,
)
