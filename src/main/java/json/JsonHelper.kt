package json

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object JsonHelper {
    private val gson = Gson()

    /** Parses [json] into [type]; null when there is nothing to parse or it is not valid JSON. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /** [value] as JSON. */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
