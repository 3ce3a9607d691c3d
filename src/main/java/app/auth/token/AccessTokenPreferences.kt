/*
 * Stores a single access token in SharedPreferences as JSON text and restores it; write(null)
 * removes the entry. JSONObject.put drops any key whose value is null, so read() checks for each
 * optional key instead of expecting it.
 */
package app.auth.token

import android.content.SharedPreferences
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import org.json.JSONObject

/** Keeps one [AccessToken] as JSON under [key] in [preferences], so it outlives the process. */
class AccessTokenPreferences(private val preferences: SharedPreferences, private val key: String) {

    fun read(): AccessToken? {
        // A missing entry, or stored text that is not a JSON object, yields null instead of an
        // exception.
        val json = preferences.getString(key, null)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
        // issuedAtMillis has no presence check, so a stored object without it makes getLong throw
        // JSONException.
        return AccessToken(
            json.stringOrNull("accessToken"),
            if (json.has("expiresIn")) json.getInt("expiresIn") else null,
            json.stringOrNull("tokenType"),
            json.stringOrNull("refreshToken"),
            json.stringOrNull("scope"),
            json.stringOrNull("idToken"),
            json.getLong("issuedAtMillis"),
        )
    }

    fun write(token: AccessToken?) {
        val editor = preferences.edit()
        if (token == null) {
            editor.remove(key)
        } else {
            val json = JSONObject()
                .put("accessToken", token.accessToken)
                .put("expiresIn", token.expiresIn)
                .put("tokenType", token.tokenType)
                .put("refreshToken", token.refreshToken)
                .put("scope", token.scope)
                .put("idToken", token.idToken)
                .put("issuedAtMillis", token.issuedAtMillis)
            editor.putString(key, json.toString())
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so a read()
        // straight after sees the new token.
        editor.apply()
    }

    private fun JSONObject.stringOrNull(name: String): String? = if (has(name)) getString(name) else null
}
