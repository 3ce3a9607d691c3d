/*
 * Checks that when a signed-in member switches studio, the app registers the device for the new
 * studio. The member starts at studio 2 and the test waits for that registration. It then sets a
 * new device token, queues a studio switch to Lakeview (gym 4), and runs the progress source to
 * completion. The registration carrying the new token must name gym 4 and site 5002.
 */
package com.weldaza.fma.feature.notifications

import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import app.remote.PendingItemQueue
import app.request.SelectGymParam
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymSource
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class StudioSwitchRegistrationTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun aSignedInMembersStudioSwitchRegistersTheDeviceForTheNewStudio() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        run.nextActivity()
        // Waits for the studio 2 registration, so the switch below starts from a registered
        // device.
        assertTrue(Screen.runUntil { run.server.store.pushRegistrations.mobileUsers().any { it.address["wapGymId"] == 2.0 } })
        // A new token marks any registration made after this point, so the switch's registration
        // can be told apart.
        koin.get<DeviceTokenStore>().save(KeyValueParam("deviceToken", "device-token-9"))

        // Queues the switch to gym 4; `ProgressSource` works through the queued items.
        koin.get<PendingItemQueue>().add(SelectGymSource("Lakeview", SelectGymParam(4)))
        // Collects the progress flow on the main dispatcher in its own coroutine, so completion
        // can be polled while Robolectric runs the main looper.
        val switching = CoroutineScope(Dispatchers.Main).async { koin.get<ProgressSource>()().toList() }
        assertTrue(Screen.runUntil { switching.isCompleted })

        // `single` fails unless exactly one registration carries the new token.
        val user = run.server.store.pushRegistrations.mobileUsers().single { it.deviceToken == "device-token-9" }
        assertEquals(4.0, user.address["wapGymId"])
        assertEquals(5002L, user.siteId)
    }
}
