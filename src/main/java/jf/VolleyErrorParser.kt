package jf

import com.android.volley.VolleyError
import org.json.JSONObject

/** The error code and message a server put in a failed Volley request's message (`{"ErrorCode", "Message"}`). */
class VolleyErrorParser {
    data class ParsedError(val errorCode: Int, val message: String)

    fun parse(error: VolleyError): ParsedError? {
        val json = runCatching { JSONObject(error.message.orEmpty()) }.getOrNull() ?: return null
        return ParsedError(json.optInt("ErrorCode", json.optInt("errorCode")), json.optString("Message", json.optString("message")))
    }
}
