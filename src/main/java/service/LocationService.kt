/*
 * Fetches a site's locations with a GET through the given OkHttp client, parses the JSON array
 * with Gson and passes the result to Volley-style listeners on the main looper. Parsing happens on
 * OkHttp's callback thread; only the listener calls are posted.
 */
package service

import android.os.Handler
import android.os.Looper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.mindbodyonline.domain.Location
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The business API's locations of a site; answers on the main thread. */
class LocationService(
    private val client: OkHttpClient,
    private val environmentManager: EnvironmentManager,
    private val gson: Gson,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getLocations(
        siteId: Int,
        listener: Response.Listener<Array<Location>>,
        errorListener: Response.ErrorListener,
    ) {
        val request = Request.Builder()
            .url("${environmentManager.environment.api}/sites/$siteId/locations")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { errorListener.onErrorResponse(VolleyError(e.message, e)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val result = response.use {
                    // A non-2xx status gives null, and the body is read and closed inside use
                    // before the response is released.
                    if (it.isSuccessful) gson.fromJson(it.body?.charStream(), Array<Location>::class.java) else null
                }
                mainHandler.post {
                    if (result != null) {
                        listener.onResponse(result)
                    } else {
                        // Reached on a failed status and also when Gson returns null, for example
                        // for an empty body with a 200, in which case the message reads "HTTP
                        // 200".
                        errorListener.onErrorResponse(VolleyError("HTTP ${response.code}", null))
                    }
                }
            }
        })
    }
}
