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

    /** Parses [json] into [type]; null when there is nothing to parse or it is not valid JSON. */
    @JvmStatic
    fun <T> parse(json: String?, type: Class<T>): T? = fromJson(json, type)

    /** Parses [json] into the (generic) [type]; null when there is nothing to parse or it is not valid JSON. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: java.lang.reflect.Type): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /** [value] as JSON. */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
