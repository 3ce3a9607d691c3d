/*
 * Robolectric tests of the studio picker, driven through the Compose tree that AppRun's openPicker
 * returns. They cover list and map selection, search, favourites and distance labels, plus
 * starting with only one studio. Selection tests read the activity AppRun reports as started next,
 * and the stored gym id. Favourite tests locate each heart by its position under a tagged row and
 * wait for its content description to change.
 */
package com.weldaza.fma.feature.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    private fun storedGymId() = GlobalContext.get().get<GymIdStorage>().load()

    /**
     * Both the next started activity and the stored gym id must match, so a selection that did not
     * persist fails.
     */
    private fun assertMainScreenOn(gymId: Long) {
        assertEquals(BottomNavigationActivity::class.java.name, run.nextActivity()?.component?.className)
        assertEquals(gymId, storedGymId())
    }

    /**
     * The heart is the only child of the last child of the tagged row; !! fails on a missing tag,
     * and single throws unless exactly one child exists.
     */
    private fun ComposeNodeTree.heart(tag: String) = findByTestTag(tag)!!.children.last().children.single()

    /**
     * Clicks, then waits until the description shows the new state: "Favorite location" when set,
     * "Mark as favorite" when cleared.
     */
    private fun ComposeNodeTree.toggleFavorite(tag: String, nowFavorite: Boolean) {
        click(heart(tag))
        val wanted = if (nowFavorite) "Favorite location" else "Mark as favorite"
        assertTrue(Screen.runUntil { heart(tag).contentDescription == wanted })
    }

    @Test
    fun pickingAStudioFromTheListOpensTheMainScreenOnIt() {
        run.openPicker().clickText("Eastside")

        assertMainScreenOn(2)
    }

    @Test
    fun pickingAStudioFromAMapCardOpensTheMainScreenOnIt() {
        val picker = run.openPicker()
        // Waiting for "View List" confirms the map is showing before its markers are searched.
        picker.clickText("View Map")
        picker.waitFor("View List")
        picker.click(picker.findAllByKind("Marker").single { it.text == "Riverside" })
        // The Riverside card is expected to show its address before Select is pressed.
        assertTrue(picker.waitFor("900 NW Naito Parkway"))
        picker.clickText("Select")

        assertMainScreenOn(3)
    }

    @Test
    fun searchNarrowsTheListAndSuggestsPlaces() {
        val picker = run.openPicker()
        picker.changeValue(picker.findAllByKind("TextField").single(), "toronto")

        // Typing "toronto" must hide Downtown, add a place suggestion ending "ON, Canada" and keep
        // Lakeview.
        assertTrue(picker.waitFor("Downtown", shown = false))
        assertTrue(picker.waitFor("ON, Canada"))
        assertTrue(picker.findByText("Lakeview") != null)
    }

    @Test
    fun favouritesAreKeptAcrossARestart() {
        val picker = run.openPicker()
        picker.toggleFavorite("location-2", nowFavorite = true)
        picker.toggleFavorite("location-3", nowFavorite = true)
        // Location 3 is set and then cleared, so only location 2 should remain a favourite after
        // reopening.
        picker.toggleFavorite("location-3", nowFavorite = false)

        val restarted = run.openPicker()
        val favorites = restarted.nodes.filter { it.contentDescription == "Favorite location" }
        // Compares against the heart node of the reopened picker, so exactly one favourite, at
        // location-2, passes.
        assertEquals(listOf(restarted.heart("location-2")), favorites)
    }

    @Test
    fun distanceIsShownWhenTheDeviceLocationIsKnown() {
        val context = RuntimeEnvironment.getApplication()
        run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Grants the permission and feeds a fixed GPS fix, so exactly four "near you" texts are
        // expected.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5152; longitude = -122.6784 },
        )

        assertTrue(run.openPicker().findAllByText("near you", substring = true).size == 4)
    }

    @Test
    fun distanceIsAbsentWhenTheDeviceLocationIsUnknown() {
        // The permission is granted but no fix is simulated, so no distance text may appear.
        run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        assertFalse(run.openPicker().texts().any { it.contains("near you") })
    }

    @Test
    fun aSingleStudioIsSelectedWithoutThePicker() {
        // Removes every location except gym 4 before launch; with one studio left, the app must
        // select it and open the main screen.
        run.server.store.data.locations.removeIf { it.gymId != 4 }
        run.allowNotifications()
        run.launch()

        assertEquals(BottomNavigationActivity::class.java.name, run.nextActivity()?.component?.className)
        assertEquals(4L, runBlocking { GlobalContext.get().get<GetSelectedLocation>().asSuspending()?.entityId })
    }
}
