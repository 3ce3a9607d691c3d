/*
 * Runs SwitchToSelectedLocation on its own after a normal launch on studio 2, feeds it a queued
 * gym selection, and checks both its progress flow and what it stores. The flow is collected on
 * the main dispatcher and driven forward by polling the main looper. Afterwards GymIdStorage and
 * the BMA_credentials shared preferences must hold the new gym, its site and its master location.
 */
package com.weldaza.fma.feature.navigation

import app.client.ClientState
import app.prefs.contract.GymIdStorage
import app.remote.PendingItemQueue
import app.request.SelectGymParam
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource.Progress
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymSource
import com.weldaza.fma.feature.navigation.domain.interactor.SwitchToSelectedLocation
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwitchToSelectedLocationTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun switchingToAStudioOfAnotherSiteStoresItsGymSiteAndMasterLocation() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        run.launch()
        // The started activity is only taken, not built; the launch alone sets up the app's state.
        run.nextActivity()

        // Queues the selection the interactor reads: Lakeview as gym 4.
        koin.get<PendingItemQueue>().add(SelectGymSource("Lakeview", SelectGymParam(4)))
        // Collecting on the main dispatcher needs the main looper to run, which runUntil does on
        // the next line.
        val switching = CoroutineScope(Dispatchers.Main).async { koin.get<SwitchToSelectedLocation>()().toList() }
        assertTrue(Screen.runUntil { switching.isCompleted })

        val expected = listOf(Progress.Started("Lakeview"), Progress.Finished("Lakeview", ClientState.Unselected))
        // The await returns at once because the job has already completed.
        assertEquals(expected, runBlocking { switching.await() })
        assertEquals(4L, koin.get<GymIdStorage>().load())
        // Mode 0 is MODE_PRIVATE.
        val credentials = RuntimeEnvironment.getApplication().getSharedPreferences("BMA_credentials", 0)
        assertEquals(5002, JSONObject(credentials.getString("locationInfo", null)!!).getInt("siteId"))
        // The default of 0 makes a missing key fail this check.
        assertEquals(9201L, credentials.getLong("masterLocationId", 0))
    }
}
