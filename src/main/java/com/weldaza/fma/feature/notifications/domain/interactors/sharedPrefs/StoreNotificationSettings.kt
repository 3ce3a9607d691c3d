/*
 * Applies a gym's notification settings in two steps. First, the booking flags go into that gym's
 * preferences before registerUser is called, and the earlier values are written back if that call
 * fails. Second, the promotions choice decides whether the device is registered or unregistered.
 * The device step runs every time, and both responses fold into one Failed or Loading state.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import app.notifications.NotificationViewState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterDevice
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterDevice
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

class StoreNotificationSettings(
    private val getMpnsSharedPrefName: GetMpnsSharedPrefName,
    private val registerUser: RegisterUser,
    private val registerDevice: RegisterDevice,
    private val unRegisterDevice: UnregisterDevice,
    private val context: Context,
) : SuspendInvoker<StoreNotificationSettingsParam, NotificationViewState> {

    override suspend fun invoke(param: StoreNotificationSettingsParam?): NotificationViewState {
        requireNotNull(param) { "Missing param" }
        // This stays Idle when the booking step is skipped, and the final check treats Idle as not
        // failed.
        var registerUserResponse: NotificationViewState = NotificationViewState.Idle

        val bookingCreated = param.list.firstOrNull {
            it.type == NotificationType.SCHEDULING_CLASS_BOOKING_CREATED
        }
        val bookingCanceled = param.list.firstOrNull {
            it.type == NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED
        }
        // Booking flags and user registration are only touched when the list holds at least one
        // booking type.
        if (bookingCreated != null || bookingCanceled != null) {
            // A null preference name skips both the flag writes and registerUser.
            getMpnsSharedPrefName(param.gymId)?.let { mpnsPrefName ->
                val pref = context.getSharedPreferences(mpnsPrefName, Context.MODE_PRIVATE)
                // The previous values are read before writing so they can be restored; the default
                // of true matches GetEnabledNotificationTypes.
                val createdSaved = pref.getBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key, true)
                val canceledSaved = pref.getBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key, true)
                // A booking type missing from the list is written as false. For example, a list
                // with only a checked created item stores created=true and canceled=false.
                pref.edit()
                    .putBoolean(
                        NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key,
                        bookingCreated?.isChecked ?: false
                    )
                    .apply()
                pref.edit()
                    .putBoolean(
                        NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key,
                        bookingCanceled?.isChecked ?: false
                    )
                    .apply()
                // This runs after both flags are written, and apply updates the in-memory
                // preferences at once.
                registerUserResponse = registerUser(param.gymId)
                // restore the previous flags when registering the user failed
                if (registerUserResponse is NotificationViewState.Failed) {
                    pref.edit()
                        .putBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key, createdSaved)
                        .apply()
                    pref.edit()
                        .putBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key, canceledSaved)
                        .apply()
                }
            }
        }

        // the promotions setting decides whether the device is registered
        val promotionsChecked = param.list.firstOrNull {
            it.type == NotificationType.PROMOTIONS_NEWS
        }
        // A missing promotions entry counts as unchecked, so the device is unregistered.
        val deviceResponse = if (promotionsChecked != null && promotionsChecked.isChecked) {
            registerDevice(param.gymId)
        } else {
            unRegisterDevice(param.gymId)
        }

        // Loading signals success. For example, registerUser left Idle with registerDevice Failed
        // still returns Failed.
        return if (registerUserResponse is NotificationViewState.Failed || deviceResponse is NotificationViewState.Failed) {
            NotificationViewState.Failed()
        } else {
            NotificationViewState.Loading
        }
    }
}
