package com.weldaza.fma.core.data.remote

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.core.data.remote.model.AddCardBody
import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.core.data.remote.model.UserSite
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The member's sites, passes and payment methods on the business API. */
interface WalletApi {
    /** The sites where the member is a client. */
    @GET("/rest/wallet/{userId}/sites")
    suspend fun getUserSites(@Path("userId") userId: String): List<UserSite>

    /** One page of the member's passes at [siteIds] (comma-separated), active or inactive, sorted by [sort]. */
    @GET("/rest/wallet/{userId}/passes")
    suspend fun getPasses(
        @Path("userId") userId: String,
        @Query("siteIds") siteIds: String,
        @Query("active") active: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String?,
        @Query("ascending") ascending: Boolean,
    ): List<Pass>

    /** The member's payment methods at site [siteId]: cards, gift cards and the account. */
    @GET("/rest/wallet/{userId}/paymentmethods")
    suspend fun getPaymentMethods(@Path("userId") userId: String, @Query("siteId") siteId: Int): List<PaymentMethod>

    /** The member's account balance at site [siteId]. */
    @GET("/rest/wallet/{userId}/balance")
    suspend fun getBalance(@Path("userId") userId: String, @Query("siteId") siteId: Int): PaymentMethod

    @DELETE("/rest/wallet/{userId}/paymentmethods/{id}")
    suspend fun deletePaymentMethod(@Path("userId") userId: String, @Path("id") id: String): Response<Unit>

    /** Stores a card for the member at site [siteId]; answers the stored card. */
    @POST("/rest/wallet/{userId}/paymentmethods")
    suspend fun addCard(@Path("userId") userId: String, @Query("siteId") siteId: Int, @Body card: AddCardBody): PaymentMethod
}
