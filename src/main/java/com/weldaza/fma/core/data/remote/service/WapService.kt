package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.GymContainer
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.PromoList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The white-label app platform (WAP): owners, their gyms (locations) and the gyms' promos. */
interface WapService {

    /** Whether the owner's app is enabled, the state of this app version, and the owner's global settings. */
    @GET("owners/{ownerId}/checkUser")
    suspend fun checkUser(
        @Path("ownerId") ownerId: Int,
        @Query("internalVersion") internalVersion: Int,
        @Query("versionNumber") versionNumber: String,
    ): CheckUser

    /** Every gym (location) of the owner. */
    @GET("owners/{ownerId}/gyms")
    suspend fun getGyms(@Path("ownerId") ownerId: Int): List<GymContainer>

    /** Contact card, settings and promo groups of one gym. */
    @GET("gyms/{gymId}")
    suspend fun getGymInfo(@Path("gymId") gymId: Int): GymInfo

    /** Promos of one promo group of a gym. */
    @GET("gyms/{gymId}/promoGroups/{groupId}/promos")
    suspend fun getPromos(@Path("gymId") gymId: Int, @Path("groupId") groupId: String): PromoList
}
