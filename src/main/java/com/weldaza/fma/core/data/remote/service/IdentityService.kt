package com.weldaza.fma.core.data.remote.service

import entity.MigrationResult
import model.AccountRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The identity server's account endpoints (beside its token endpoint, [TokenService]). */
interface IdentityService {

    /** Sends the account's e-mail verification link again. */
    @FormUrlEncoded
    @POST("account/verification-email")
    suspend fun sendVerificationEmail(
        @Field("username") username: String,
        @Field("client_id") clientId: String,
    )

    /** Creates the account a member moves to (account migration). */
    @POST("account/register")
    suspend fun createAccount(@Body request: AccountRequest): MigrationResult
}
