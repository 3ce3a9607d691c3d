/*
 * Trades a token grant and client configuration for an AuthToken; the call returns only once the
 * token exists.
 */
package app.auth

import app.auth.grant.TokenGrant
import app.auth.result.AuthToken

import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration

interface TokenExchanger {
    fun exchange(tokenGrant: TokenGrant, clientConfiguration: ClientConfiguration): AuthToken
}
