/*
 * Robolectric tests of the app's start path. AppRun launches the splash screen against a stub
 * server whose data a test may change first. The assertions read the activity the start opens, the
 * dialog it shows, what the stub server recorded, and values from the Koin container. Most tests
 * call run.allowNotifications before launch; the push opt-in and reminder counter tests leave it
 * out. One test drives the location repository directly on the main dispatcher, to check that a
 * caller sharing an in-flight call survives when the other caller is cancelled.
 */
package com.weldaza.fma.feature.splash

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import app.fetch.FetchLocationsParam
import app.prefs.contract.GymIdStorage
import app.remote.CacheStrategy
import app.remote.SettingsRepository
import app.usecase.OwnerIdProvider
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.util.DeepLink
import com.weldaza.fma.util.RemoteConfigReader
import com.weldaza.fma.views.InitLocationActivity
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    @Test
    fun firstLaunchWithSeveralStudiosAsksForTheStudio() {
        run.allowNotifications()
        run.launch()

        // With no studio stored, the start opens InitLocationActivity.
        assertEquals(InitLocationActivity::class.java.name, run.nextActivity()?.component?.className)
    }

    @Test
    fun launchWithStoredStudioOpensTheMainScreen() {
        // With the obsolete threshold equal to the app's version, the start still reaches the main
        // screen, while the obsolete test uses 760201 and gets a required update. So "below" is
        // strict: 760200 is not below 760200.
        run.server.store.data.owners.first().obsoleteBelowVersion = 760200 // the app is version 760200
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(2)
        run.launch()

        val next = run.nextActivity()
        assertEquals(BottomNavigationActivity::class.java.name, next?.component?.className)
        // The default of false makes a missing home_enabled extra fail this check.
        assertTrue(next!!.getBooleanExtra("home_enabled", false))
    }

    @Test
    fun deprecatedVersionOffersTheUpdateAndContinuesWithoutIt() {
        // 760201 is one above the app's version, so the version counts as deprecated and the
        // optional update dialog appears.
        run.server.store.data.owners.first().deprecatedBelowVersion = 760201
        // A package with the Play Store's package name is installed in Robolectric's package
        // manager before launch. The obsolete test does without it.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        run.allowNotifications()
        run.launch()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains(context.getString(R.string.optional_update_message)))
        // Declining the offer lets the start go on, and with no studio stored it reaches the
        // studio picker.
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(InitLocationActivity::class.java.name, run.nextActivity()?.component?.className)
    }

    @Test
    fun obsoleteVersionRequiresTheUpdateFromTheStore() {
        // The same one-above threshold, set as obsolete instead of deprecated, makes the update
        // required.
        run.server.store.data.owners.first().obsoleteBelowVersion = 760201
        run.allowNotifications()
        run.launch()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        val dialog = Screen.latestDialog()!!
        assertTrue(Screen.dialogTexts(dialog).contains(context.getString(R.string.required_update_message)))
        // This passes when there is no negative button or it is not visible. AlertDialog.getButton
        // returns null for a missing button, and takeIf turns a hidden one into null too.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).takeIf { it.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun aDeniedPushOptInRegistersNothingAndTheStartGoesOn() {
        // launch() returns an object whose get() is the splash activity, and the shadow of that
        // activity records its permission requests.
        val splash = run.launch().get()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // Accepting the opt-in dialog makes the splash screen request a runtime permission.
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The result of runUntil is not asserted here. If no request was made, the next line fails
        // on the null request.
        Screen.runUntil { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // The denial is delivered by hand with the recorded request code.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertNotNull(run.nextActivity())
        // After the denial, the stub server must hold no mobile user registration.
        assertTrue(run.server.store.pushRegistrations.mobileUsers().isEmpty())
    }

    @Test
    fun reminderCounterCountsLaunchesWhileNotificationsAreOff() {
        run.launch()
        run.launch()

        // RemoteConfigReader is invoked as a function with a key and returns a String. Two
        // launches without notifications allowed give "2".
        assertEquals("2", GlobalContext.get().get<RemoteConfigReader>()("notificationReminderV1"))
    }

    @Test
    fun deepLinkToAStudioOpensTheMainScreenOnThatStudio() {
        run.allowNotifications()
        // The link carries siteId 5001, locationId 3 and classInstanceId 77. No studio is stored,
        // yet the start must open the main screen and not the picker.
        val link = Uri.parse("gethotyoga://classdetails?siteId=5001&locationId=3&classInstanceId=77")
        run.launch(Intent(Intent.ACTION_VIEW, link))

        val next = run.nextActivity()
        assertEquals(BottomNavigationActivity::class.java.name, next?.component?.className)
        // The getParcelableExtra form without a class argument is deprecated on newer APIs, and
        // the suppression covers that call. The DeepLink extra must carry the same Uri.
        @Suppress("DEPRECATION")
        assertEquals(link, next!!.getParcelableExtra<DeepLink>("deep_link_arg")?.uri)
    }

    @Test
    fun grantedLocationStartsGeofenceRegistration() {
        run.allowNotifications()
        // Fine location is granted before launch, so the start finds it already held.
        run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        run.launch()
        run.nextActivity()

        // The shadow application keeps every broadcast intent sent, so the register action must be
        // among them.
        assertTrue(run.application.broadcastIntents.any { it.action == GeofenceRegistrationReceiver.ACTION_REGISTER })
    }

    /** The start's studio list joins a call of the Book tab's studio cache, which that cache may cancel as the list is written. */
    @Test
    fun aCallerJoiningACancelledCallOfTheStudiosStillGetsThem() {
        val koin = GlobalContext.get()
        val repository = koin.get<SettingsRepository>()
        // The owner id provider is a function object taking Unit; its Int result builds the
        // params, and both calls share the same params object.
        val params = FetchLocationsParam(koin.get<OwnerIdProvider<Unit, Int>>()())
        val main = CoroutineScope(Dispatchers.Main)
        // UNDISPATCHED runs each body on this thread up to its first suspension, so the first call
        // is in flight before the second starts and joins it.
        val cancelled = main.launch(start = CoroutineStart.UNDISPATCHED) { repository.getLocationListSuspend(params, CacheStrategy.NetworkOnly) }
        val joined = main.async(start = CoroutineStart.UNDISPATCHED) { repository.getLocationListSuspend(params, CacheStrategy.NetworkOnly) }
        // Cancelling the first caller while the second waits is the case the KDoc describes; the
        // second must still end normally.
        cancelled.cancel()

        assertTrue(Screen.runUntil { joined.isCompleted })
        assertFalse(joined.isCancelled)
        // runBlocking on await returns at once, because completion and non-cancellation were
        // checked above; the list must not be empty.
        assertTrue(runBlocking { joined.await() }.isNotEmpty())
    }

    @Test
    fun launchRegistersTheEventLoggers() {
        run.allowNotifications()
        run.launch()
        run.nextActivity()

        // ShadowLog captures android.util.Log output. Some message under the Analytics tag must
        // contain app-launch.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("app-launch") })
    }

    @Test
    fun serverDownShowsTheServerError() {
        // Stopping the run before launch leaves the start without its server, so its requests fail
        // and the server error dialog shows.
        run.stop()
        run.allowNotifications()
        run.launch()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains(context.getString(R.string.server_error_message)))
    }
}
