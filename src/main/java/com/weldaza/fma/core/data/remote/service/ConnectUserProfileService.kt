package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.RemoteConnectUserProfile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The Connect API's user profiles: the profile of an identity user (on the API base URL). */
interface ConnectUserProfileService {
    @GET("connect/users/{identityUserId}/profile")
    suspend fun getUserProfile(@Path("identityUserId") identityUserId: String): Response<RemoteConnectUserProfile>
}
