package requests

import android.os.Handler
import android.os.Looper
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

/**
 * A request to the Perkville API under the app's API address: sends [request] and answers on the main thread with
 * the [responseClass] body, or [onError] when the request fails; nothing is answered once [cancel] was called.
 */
abstract class PerkvilleRequest<T>(
    private val responseClass: Class<T>,
    private val onResponse: (T?) -> Unit,
    private val onError: (VolleyError) -> Unit,
) : KoinComponent {
    private val client: OkHttpClient by inject()
    private val environmentManager: EnvironmentManager by inject()
    private val gson: Gson by inject()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    /**
     * Set on the caller's thread by cancel and read in the posted blocks on the main thread.
     */
    @Volatile
    private var cancelled = false

    /** The request for [path] under the Perkville API. */
    protected abstract fun request(builder: Request.Builder, path: (String) -> String): Request

    fun execute() {
        // The path becomes "<api>/perkville/<path>", e.g. "businesses/7/customers". The
        // environment is read on each execute, so a switch applies to the next request.
        val request = request(Request.Builder()) { "${environmentManager.environment.api}/perkville/$it" }
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver { onError(VolleyError(e.message, e)) }
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val result = try {
                        // Any status code reaches onResponse, not only 2xx. An empty body parses
                        // to null. use closes the response even when parsing throws.
                        response.use { gson.fromJson(it.body?.charStream(), responseClass) }
                    } catch (e: JsonParseException) {
                        deliver { onError(VolleyError(e.message, e)) }
                        // Return so that onResponse is not also delivered after the error.
                        return
                    }
                    deliver { onResponse(result) }
                }
            })
        }
    }

    fun cancel() {
        cancelled = true
        // This is null before execute. Cancelling an enqueued call ends in onFailure, whose answer
        // deliver then drops.
        call?.cancel()
    }

    private fun deliver(block: () -> Unit) {
        // The flag is checked when the post runs, not when it is queued, so a cancel before then
        // drops an answer already on its way.
        mainHandler.post { if (!cancelled) block() }
    }
}
