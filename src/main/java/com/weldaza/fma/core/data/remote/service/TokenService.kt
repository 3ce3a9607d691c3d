package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.TokenResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The identity server's OAuth token endpoint. */
interface TokenService {

    /** An anonymous (client-credentials) token: no user, no refresh token. */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun getAnonymousToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
    ): TokenResponse

    /** A member's token from user name and password, with a refresh token. */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun getUserToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): TokenResponse

    /** A new access and refresh token for a refresh token (form fields scope, grant_type, refresh_token). */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun refreshToken(@FieldMap params: Map<String, String>): TokenResponse

    companion object {
        const val CLIENT_ID = "fma-android"
        const val SCOPE = "openid offline_access fma.api"
        const val GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials"
        const val GRANT_TYPE_PASSWORD = "password"
        const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
    }
}
