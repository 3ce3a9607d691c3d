package encoding

import android.util.Base64

/** Text (JSON) packed for intents and saved state as URL-safe Base64. */
object StringEncoding {
    @JvmStatic
    fun encode(text: String?): String? = text?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP) }

    @JvmStatic
    fun decode(text: String?): String? = text?.let { String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8) }
}
