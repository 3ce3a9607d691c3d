package requests

import android.os.Handler
import android.os.Looper
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.model.PKVGetPerksResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

/** The perks of the Perkville business [businessId]; answers on the main thread. */
class GetPerksRequest(
    private val businessId: String,
    private val onResponse: (PKVGetPerksResponse?) -> Unit,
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
        val request = Request.Builder()
            .url("${environmentManager.environment.api}/perkville/businesses/$businessId/perks")
            .build()
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver { onError(VolleyError(e.message, e)) }
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val result = response.use { gson.fromJson(it.body?.charStream(), PKVGetPerksResponse::class.java) }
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
