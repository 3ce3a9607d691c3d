package com.weldaza.fma.feature.notifications

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import app.notifications.NotificationViewState
import app.prefs.contract.GymIdStorage
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterDevice
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterDevice
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.messaging.BrandedAppFcmRegistrationService
import com.weldaza.fma.messaging.BrandedAppMessagingService
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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

    @Test
    fun firstLaunchOptInRegistersTheDeviceTokenForTheSelectedStudio() {
        GlobalContext.get().get<GymIdStorage>().store(2)
        val splash = run.launch().get()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.runUntil { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        run.allowNotifications()
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val started = run.application.nextStartedService
        assertEquals(BrandedAppFcmRegistrationService::class.java.name, started.component?.className)
        Robolectric.buildIntentService(BrandedAppFcmRegistrationService::class.java, started).create().handleIntent()

        assertTrue(Screen.runUntil { registrations.devices().isNotEmpty() })
        val device = registrations.devices().single()
        assertEquals("2", device.siteId)
        assertEquals(FirebaseMessaging.getInstance().token.result, device.token)
    }

    @Test
    fun registerDeviceCreatesAMobileUserAndUnregisterDeviceRemovesIt() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(4)
        run.launch()
        run.nextActivity()
        koin.get<DeviceTokenStore>().save(KeyValueParam("deviceToken", "device-token-1"))

        val registering = CoroutineScope(Dispatchers.Main).async { koin.get<RegisterDevice>()() }
        assertTrue(Screen.runUntil { registering.isCompleted })
        assertEquals(NotificationViewState.Loading, runBlocking { registering.await() })
        val user = registrations.mobileUsers().single()
        assertEquals("device-token-1", user.deviceToken)
        assertEquals(5002L, user.siteId)
        assertEquals(4.0, user.address["wapGymId"])

        val unregistering = CoroutineScope(Dispatchers.Main).async { koin.get<UnregisterDevice>()() }
        assertTrue(Screen.runUntil { unregistering.isCompleted })
        assertEquals(NotificationViewState.Loading, runBlocking { unregistering.await() })
        assertTrue(registrations.mobileUsers().isEmpty())
    }

    @Test
    fun pushedMessageShowsANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(BrandedAppMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("studio", mapOf("message" to "Your class moved to 6 pm")))

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Your class moved to 6 pm", shadowOf(notification).contentText)
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("Your class moved to 6 pm", opened.getStringExtra(BrandedAppMessagingService.EXTRA_MESSAGE))
    }
}
