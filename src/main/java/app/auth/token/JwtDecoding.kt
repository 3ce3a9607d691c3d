package app.auth.token

import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import java.util.Base64

/** The claims of a JWT (base64url header.payload.signature), or null when [jwt] is not one. */
fun decodeIdentityPayload(jwt: String?, gson: Gson): IdentityJwtPayload? {
    val parts = jwt?.split('.')?.takeIf { it.size == 3 } ?: return null
    return runCatching {
        gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8), IdentityJwtPayload::class.java)
    }.getOrNull()
}

/** The signature part of a JWT, or null when [jwt] is not one. */
fun jwtSignature(jwt: String?): String? = jwt?.split('.')?.takeIf { it.size == 3 }?.get(2)
