/*
 * Parses the body of a failed Volley request as a JSON object and copies its fields into the two
 * error response models.
 */
package errors

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mindbodyonline.android.api.sales.model.MBApiErrorResponse
import com.mindbodyonline.domain.apiModels.ErrorCodeResponse

/** Reads the error answers of the sales API (`{error, error_description}`) and of the business API (`{Message}`). */
object ErrorResponseParser {
    /**
     * Returns null when there is no network response, no body, or the body is not valid JSON
     * object text.
     */
    private fun body(error: VolleyError): JsonObject? =
        error.networkResponse?.data?.let { runCatching { Gson().fromJson(String(it, Charsets.UTF_8), JsonObject::class.java) }.getOrNull() }

    @JvmStatic
    fun parseApiErrorResponse(error: VolleyError): MBApiErrorResponse? = body(error)?.let { json ->
        MBApiErrorResponse().apply {
            // A key absent from the body leaves its field null.
            code = json.get("error")?.asString
            detail = json.get("error_description")?.asString
        }
    }

    /**
     * Also returns null when the body has no Message key.
     */
    @JvmStatic
    fun parseErrorCodeResponse(error: VolleyError): ErrorCodeResponse? =
        body(error)?.get("Message")?.asString?.let { ErrorCodeResponse().apply { Message = it } }
}
