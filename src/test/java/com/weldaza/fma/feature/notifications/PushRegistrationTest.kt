/*
 * Robolectric tests of how the app registers the device's Firebase token with the stub server.
 * Registration happens at the opt-in prompt, at a start with notifications allowed, on a new
 * token, and for the member's booking notifications at sign-in. A final test checks that a pushed
 * message becomes a notification that opens the splash screen. `studioRegistration` finds the
 * studio-level registration for a gym, optionally for one token.
 */
package com.weldaza.fma.feature.notifications

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import app.prefs.contract.GymIdStorage
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.weldaza.fma.feature.login.SignIn
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.messaging.BrandedAppMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    private val run = AppRun()
    private val registrations get() = run.server.store.pushRegistrations

    @After
    fun stop() = run.stop()

    /** The device's registration for promotions at a studio (gym level), as the server keeps it. */
    private fun studioRegistration(gymId: Double, token: String? = null) =
        registrations.mobileUsers().firstOrNull { it.address["wapGymId"] == gymId && (token == null || it.deviceToken == token) }

    @Test
    fun firstLaunchOptInRegistersTheDeviceTokenForTheSelectedStudio() {
        GlobalContext.get().get<GymIdStorage>().store(2)
        val splash = run.launch().get()
        // A first launch shows an opt-in dialog; accepting it leads to a notification permission
        // request.
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.runUntil { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // Nothing may be registered while the permission is still pending.
        assertTrue(registrations.mobileUsers().isEmpty())
        // The permission is granted in the environment before the result is delivered, so the
        // app's check after the callback succeeds.
        run.allowNotifications()
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The Firebase token task's result; the registration must carry this exact token.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(Screen.runUntil { studioRegistration(2.0, token) != null })
        // Studio 2 belongs to site 5001.
        assertEquals(5001L, studioRegistration(2.0)!!.siteId)
    }

    @Test
    fun aStartWithNotificationsAllowedRegistersTheDeviceAtTheSelectedStudio() {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(4)
        run.launch()

        assertTrue(Screen.runUntil { studioRegistration(4.0, FirebaseMessaging.getInstance().token.result) != null })
        // Studio 4 belongs to site 5002.
        assertEquals(5002L, studioRegistration(4.0)!!.siteId)
    }

    @Test
    fun aNewTokenIsRegisteredAtTheSelectedStudio() {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(4)
        run.launch()
        assertTrue(Screen.runUntil { studioRegistration(4.0) != null })

        // Builds the messaging service directly and hands it a new token, as Firebase would.
        Robolectric.buildService(BrandedAppMessagingService::class.java).create().get().onNewToken("device-token-2")
        assertTrue(Screen.runUntil { studioRegistration(4.0, "device-token-2") != null })
    }

    @Test
    fun signingInRegistersTheMemberForTheBookingNotifications() {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(2)
        run.launch()
        // The studio registration is made first, so the member registration below is a separate
        // entry.
        assertTrue(Screen.runUntil { studioRegistration(2.0) != null })

        SignIn(run).signIn("member@gethotyoga.example", "Yoga-Pass-1")
        assertTrue(Screen.runUntil { registrations.mobileUsers().any { it.address["clientId"] != null } })
        val member = registrations.mobileUsers().single { it.address["clientId"] != null }
        assertEquals(FirebaseMessaging.getInstance().token.result, member.deviceToken)
        // Sign-in subscribes the member to both booking types, created before cancelled.
        assertEquals(listOf(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key, NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key),
            member.includedCategories)
    }

    @Test
    fun pushedMessageShowsANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(BrandedAppMessagingService::class.java).create().get()
        // A data message whose "message" entry holds the text; no app start is needed for it to be
        // shown.
        service.onMessageReceived(RemoteMessage("studio", mapOf("message" to "Your class moved to 6 pm")))

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Your class moved to 6 pm", shadowOf(notification).contentText)
        // The last saved intent is the one the splash screen receives; it carries the message text
        // as an extra.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("Your class moved to 6 pm", opened.getStringExtra(BrandedAppMessagingService.EXTRA_MESSAGE))
    }
}
