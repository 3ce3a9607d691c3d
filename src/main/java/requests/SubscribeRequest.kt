package requests

import android.os.Handler
import android.os.Looper
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.model.PKVGenericResponse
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
 * Subscribes [email] as a customer of the Perkville business [businessId]. Answers on the main thread: the
 * Perkville response (success, or failure with its error codes), or [onError] when the request fails.
 */
class SubscribeRequest(
    private val businessId: String,
    private val email: String,
    private val onResponse: (PKVGenericResponse?) -> Unit,
    private val onError: (VolleyError) -> Unit,
) : KoinComponent {
    private val client: OkHttpClient by inject()
    private val environmentManager: EnvironmentManager by inject()
    private val gson: Gson by inject()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    @Volatile
    private var cancelled = false

    fun execute() {
        val body = JsonObject().apply { addProperty("email", email) }.toString()
        val request = Request.Builder()
            .url("${environmentManager.environment.api}/perkville/businesses/$businessId/customers")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver { onError(VolleyError(e.message, e)) }
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val result = response.use { gson.fromJson(it.body?.charStream(), PKVGenericResponse::class.java) }
                    deliver { onResponse(result) }
                }
            })
        }
    }

    fun cancel() {
        cancelled = true
        call?.cancel()
    }

    private fun deliver(block: () -> Unit) {
        mainHandler.post { if (!cancelled) block() }
    }
}
