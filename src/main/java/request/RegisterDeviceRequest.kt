/*
 * Sends one JSON POST with the site, user, push token and platform through an injected OkHttp
 * client, and turns the asynchronous result into Volley-style listener calls. Both outcomes are
 * posted to the main looper, so the listeners never run on OkHttp's worker thread. A transport
 * failure and a non-2xx status both reach the error listener.
 */
package request

import android.os.Handler
import android.os.Looper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.di.okHttpClientQualifier
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

/**
 * Registers the device's push token with the studio's site (`POST {api}/devices`): the legacy push
 * registration. Answers on the main thread, `true` once the server has stored the token.
 */
class RegisterDeviceRequest(
    private val siteId: String,
    private val userId: String,
    private val token: String,
    private val responseListener: Response.Listener<Boolean>,
    private val errorListener: Response.ErrorListener,
) : KoinComponent {
    /**
     * Resolved from Koin on first use inside execute, so the qualified client must be registered
     * before then.
     */
    private val client: OkHttpClient by inject(okHttpClientQualifier())
    private val environmentManager: EnvironmentManager by inject()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun execute() {
        val body = JsonObject().apply {
            addProperty("siteId", siteId)
            addProperty("userId", userId)
            addProperty("token", token)
            addProperty("platform", "Android")
        }
        val request = Request.Builder()
            .url("${environmentManager.environment.api}/devices")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { errorListener.onErrorResponse(VolleyError(e.message, e)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // Only the status code is kept, and use closes the response on the callback thread
                // before the switch to the main thread.
                val code = response.use { it.code }
                mainHandler.post {
                    // Any 2xx counts as stored, for example 201 or 204; a 401 becomes an error
                    // with the message "HTTP 401" and no cause.
                    if (code in 200..299) {
                        responseListener.onResponse(true)
                    } else {
                        errorListener.onErrorResponse(VolleyError("HTTP $code", null))
                    }
                }
            }
        })
    }
}
