/*
 * Implements the repository over the Retrofit push service, turning each HTTP response or caught
 * exception into a result value. Registration builds its request from the app package name,
 * current locale and default time zone. Unregistration takes the mobileUserId that a successful
 * registration returns.
 */
package com.weldaza.fma.feature.notifications.data

import android.content.Context
import app.push.registration.RecipientAddress
import app.push.registration.RegisterUserRequest
import app.notifications2.NotificationRegistrationResult
import app.notifications2.NotificationUnregistrationResult
import java.util.TimeZone

class PushNotificationRepositoryImpl(
    private val pushNotificationService: PushNotificationService,
    private val context: Context,
) : PushNotificationRepository {
  companion object {}

  override suspend fun unregisterUser(mobileUserId: String): NotificationUnregistrationResult {
    return try {
      val response = pushNotificationService.deleteMobileUser(mobileUserId)
      // Any non-2xx status gives Failed with no message; only a caught exception supplies
      // errorMessage.
      when (response.isSuccessful) {
        true -> NotificationUnregistrationResult.Success
        false -> NotificationUnregistrationResult.Failed()
      }
    } catch (e: Exception) {
      NotificationUnregistrationResult.Failed(errorMessage = e.message)
    }
  }

  override suspend fun registerUser(
      recipientAddress: RecipientAddress,
      deviceToken: String,
      includedCategories: List<String>?,
  ): NotificationRegistrationResult {
    return try {
      val appId = context.packageName
      // The locale becomes a BCP 47 tag such as en-US, and the zone id looks like Europe/Berlin.
      val deviceLocale = getCurrentLocale(context).toLanguageTag()
      val timeZoneId = TimeZone.getDefault().id
      val platform = "Android"

      // sandbox is fixed to false, and a null includedCategories is sent as null.
      val requestBody =
          RegisterUserRequest(
              applicationId = appId,
              deviceLocale = deviceLocale,
              deviceTimeZone = timeZoneId,
              deviceToken = deviceToken,
              platform = platform,
              recipientAddress = recipientAddress,
              sandbox = false,
              includedCategories = includedCategories,
          )

      val response = pushNotificationService.registerMobileUser(requestBody)
      val mobileUserId = response.body()?.mobileUserId
      // Success needs both a 2xx status and a non-empty id, so a 200 with a missing body still
      // gives Failed.
      if (response.isSuccessful && !mobileUserId.isNullOrEmpty()) {
        NotificationRegistrationResult.Success(mobileUserId)
      } else {
        NotificationRegistrationResult.Failed()
      }
    } catch (e: Exception) {
      NotificationRegistrationResult.Failed(errorMessage = e.message)
    }
  }
}
