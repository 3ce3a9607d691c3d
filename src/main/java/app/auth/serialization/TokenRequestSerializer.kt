package app.auth.serialization

import app.auth.grant.TokenGrant
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import okhttp3.RequestBody

/** Writes the body of a token endpoint request. */
fun interface TokenRequestSerializer {
    fun serialize(tokenGrant: TokenGrant, clientConfiguration: ClientConfiguration): RequestBody
}
