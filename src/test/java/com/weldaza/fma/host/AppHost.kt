package com.weldaza.fma.host

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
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
 * the manifest declares it under Robolectric and lets it run as a member would use it: each screen
 * it reaches is printed, a dialog is answered with its positive button and a permission request is
 * granted. Left out of the plain test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    private val server = StubServer()

    @Before
    fun startServer() {
        // The server URL is set before the first activity is built, and providers are installed as
        // at process start.
        System.setProperty(EnvironmentManager.SERVER_URL_PROPERTY, server.start(0))
        ContentProviders.install()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun start() {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var answeredRequest: Any? = null
        // lastRequestedPermission stays set after it is answered, so the identity check keeps one
        // request from being granted again.
        fun permissionRequest() = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answeredRequest }
        // There are at most MAX_STEPS (6) rounds, so an app that keeps starting screens still
        // ends.
        repeat(MAX_STEPS) {
            // The wait's result is ignored: on timeout with nothing pending, the round reaches
            // else and returns.
            Screen.runUntil {
                application.peekNextStartedActivity() != null || Screen.latestDialog() != null ||
                    permissionRequest() != null
            }
            println("== screen\n" + Screen.describe(activity))
            val dialog = Screen.latestDialog()
            val permissionRequest = permissionRequest()
            val next = application.nextStartedActivity
            // One action per round: a dialog first, then a permission request, then a started
            // activity.
            when {
                dialog != null -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                permissionRequest != null -> {
                    println("== granting ${permissionRequest.requestedPermissions.toList()}")
                    application.grantPermissions(*permissionRequest.requestedPermissions)
                    answeredRequest = permissionRequest
                    // Granting alone does not call the activity back, so the result is delivered
                    // by hand.
                    activity.onRequestPermissionsResult(
                        permissionRequest.requestCode,
                        permissionRequest.requestedPermissions,
                        IntArray(permissionRequest.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED },
                    )
                }
                next != null -> {
                    @Suppress("UNCHECKED_CAST")
                    val activityClass = Class.forName(next.component!!.className) as Class<Activity>
                    activity = Robolectric.buildActivity(activityClass, next).setup().get()
                }
                else -> return
            }
        }
    }

    private companion object {
        const val MAX_STEPS = 6
    }
}
