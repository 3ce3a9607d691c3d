package requests

import com.android.volley.VolleyError
import com.google.gson.JsonObject
import com.weldaza.fma.model.PKVGenericResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Subscribes [email] as a customer of the Perkville business [businessId]. Answers on the main thread: the
 * Perkville response (success, or failure with its error codes), or the error when the request fails.
 */
class SubscribeRequest(
    private val businessId: String,
    private val email: String,
    onResponse: (PKVGenericResponse?) -> Unit,
    onError: (VolleyError) -> Unit,
) : PerkvilleRequest<PKVGenericResponse>(PKVGenericResponse::class.java, onResponse, onError) {
    override fun request(builder: Request.Builder, path: (String) -> String): Request {
        val body = JsonObject().apply { addProperty("email", email) }.toString()
        // This builds "<api>/perkville/businesses/<businessId>/customers" from the base path.
        return builder.url(path("businesses/$businessId/customers"))
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
    }
}
