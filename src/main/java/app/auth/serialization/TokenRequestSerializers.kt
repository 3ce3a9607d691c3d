package app.auth.serialization

import okhttp3.FormBody

object TokenRequestSerializers {

    /** The OAuth form body: grant_type, client_id, scope and the grant's own fields. */
    fun default(): TokenRequestSerializer = TokenRequestSerializer { tokenGrant, clientConfiguration ->
        FormBody.Builder()
            .add("grant_type", tokenGrant.grantType)
            .add("client_id", clientConfiguration.clientId)
            .add("scope", clientConfiguration.scope)
            .apply { tokenGrant.fields.forEach { (name, value) -> add(name, value) } }
            .build()
    }
}
