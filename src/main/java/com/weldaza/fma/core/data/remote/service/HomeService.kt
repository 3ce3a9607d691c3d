package com.weldaza.fma.core.data.remote.service

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Path

/** The business API's home screen: the member's home modules at a gym. */
interface HomeService {

    /** The modules, each `{"type": ..., ...}` (see HomeModuleData). */
    @GET("/rest/home/gyms/{gymId}/users/{userId}/modules")
    suspend fun getHomeModules(@Path("gymId") gymId: Long, @Path("userId") userId: String): List<JsonObject>
}
