package com.weldaza.fma.host

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/** One run of the app against its own server stand-in, for the tests of the jobs. */
class AppRun {
    val server = StubServer()
    val application = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Construction starts the server and sets its URL, so an AppRun must exist before any activity
     * is launched.
     */
    init {
        System.setProperty(EnvironmentManager.SERVER_URL_PROPERTY, server.start(0))
        ContentProviders.install()
    }

    /** The member has already allowed notifications, so the start goes straight to its pipeline. */
    fun allowNotifications() = application.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private var splash: SplashActivity? = null

    /**
     * The splash is kept only for the failure message of nextActivity.
     */
    fun launch(intent: Intent? = null): ActivityController<SplashActivity> =
        (intent?.let { Robolectric.buildActivity(SplashActivity::class.java, it) }
            ?: Robolectric.buildActivity(SplashActivity::class.java)).setup().also { splash = it.get() }

    /** The next activity the app starts, waiting for the app's background work; a test fails where none starts. */
    fun nextActivity(): Intent {
        val started = Screen.runUntil { application.peekNextStartedActivity() != null }
        assertTrue(
            "the app started no next screen; it shows ${splash?.let(Screen::describe)}, " +
                "asks for ${splash?.let { shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList() }}",
            started,
        )
        // Taking the intent removes it from the queue, so a second call waits for another start.
        return application.nextStartedActivity
    }

    fun stop() = server.stop()
}
