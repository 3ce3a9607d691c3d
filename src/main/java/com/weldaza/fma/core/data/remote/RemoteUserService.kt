package com.weldaza.fma.core.data.remote

import retrofit2.http.POST
import retrofit2.http.Path

/** The identity server's user accounts (on the auth base URL). */
interface RemoteUserService {
    /** Sends the user's e-mail verification link again; fails when the account is verified already. */
    @POST("users/{userId}/sites/{siteId}/verification-email")
    suspend fun requestVerificationLink(@Path("siteId") siteId: Long, @Path("userId") clientId: String)
}
