/*
 * Declares the Retrofit endpoints: a POST creating a mobile user, and a DELETE removing one by id.
 */
package com.weldaza.fma.feature.notifications.data

import app.push.registration.RegisterUserRequest
import pushregistration.RegisterUserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/** Interacts with the push notifications service. */
interface PushNotificationService {
  @POST("mobileUsers")
  suspend fun registerMobileUser(
      @Body registerUserRequestBody: RegisterUserRequest
  ): Response<RegisterUserResponse>

  /**
   * encoded = false makes Retrofit URL-encode the id, so a slash stays inside the path segment.
   */
  @DELETE("mobileUsers/{mobileUserId}")
  suspend fun deleteMobileUser(@Path(encoded = false, value = "mobileUserId") mobileUserId: String): Response<Unit>
}
