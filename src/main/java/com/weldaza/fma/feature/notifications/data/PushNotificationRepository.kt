/*
 * Declares the suspend contract for registering a device token with a recipient address and
 * optional category list, and for removing a registered mobile user.
 */
package com.weldaza.fma.feature.notifications.data

import app.push.registration.RecipientAddress
import app.notifications2.NotificationRegistrationResult
import app.notifications2.NotificationUnregistrationResult

interface PushNotificationRepository {
  suspend fun unregisterUser(mobileUserId: String): NotificationUnregistrationResult

  suspend fun registerUser(
      recipientAddress: RecipientAddress,
      deviceToken: String,
      includedCategories: List<String>?,
  ): NotificationRegistrationResult
}
