package com.weldaza.fma.host

import android.app.Activity
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The README's start command: starts the server stand-in, launches the app's launcher activity as
 * the manifest declares it under Robolectric, lets it run, and prints each screen it reaches.
 * Left out of the plain test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    private val server = StubServer()

    @Before
    fun startServer() {
        System.setProperty(EnvironmentManager.SERVER_URL_PROPERTY, server.start(0))
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        repeat(3) {
            Screen.runUntil { application.peekNextStartedActivity() != null || Screen.latestDialog() != null }
            println("== screen\n" + Screen.describe(activity))
            val next = application.nextStartedActivity ?: return
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }
}
