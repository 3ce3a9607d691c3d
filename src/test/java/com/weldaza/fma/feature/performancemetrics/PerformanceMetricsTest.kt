/*
 * Robolectric tests of the metrics screen for a past visit. `pastVisit` books the member into a
 * class that has already ended by moving the stub server's clock. `openProfile` turns metrics on
 * or off for every owner, signs the member in at studio 2 and selects the Profile tab. The tests
 * then look for the "view metrics" button, which must appear only when the server holds a metrics
 * record for that visit.
 */
package com.weldaza.fma.feature.performancemetrics

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam
import stubserver.ClassStore
import stubserver.MetricsRecord
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

/** A past visit's performance metrics, opened from the Profile tab's schedule. */
@RunWith(RobolectricTestRunner::class)
class PerformanceMetricsTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** The member went to a class at Eastside yesterday. */
    private fun pastVisit(): ClassStore.ClassInstance {
        val store = run.server.store
        val memberId = store.memberByUsername("member@gethotyoga.example")!!.id
        store.clock = { Instant.now().minus(Duration.ofDays(1)).toEpochMilli() }
        val past = store.classStore.schedule(5001, 2, emptySet(), LocalDate.now().minusDays(2), LocalDate.now())
            .first { it.end.toInstant().isBefore(Instant.now()) && !store.classStore.isFull(it) }
        store.clock = { past.start.minusHours(1).toInstant().toEpochMilli() }
        // `book` returns a pair whose first value must be non-null for the booking to count as
        // made.
        assertNotNull(store.classStore.book(memberId, past).first)
        store.clock = { System.currentTimeMillis() }
        return past
    }

    private fun openProfile(metricsEnabled: Boolean): BottomNavigationActivity {
        // The setting is written to every owner before launch, so the app reads it at the start.
        run.server.store.data.owners.forEach { it.globalSettings.addProperty("enableMetrics", metricsEnabled) }
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profile_nav
        return main
    }

    /**
     * Depth-first search for the first view of the given type that satisfies `match`, or null; the
     * cast in the first branch only runs after `isInstance` has passed.
     */
    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean): T? = when {
        type.isInstance(view) && match(type.cast(view)!!) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, match) }
        else -> null
    }

    private fun metricsButton(main: BottomNavigationActivity) =
        find(main.window.decorView, Button::class.java) { it.text.toString() == context.getString(R.string.profile_schedule_view_metrics) && it.isShown }

    @Test
    fun aPastVisitOpensItsPerformanceMetrics() {
        val past = pastVisit()
        // The record is tied to the booked class through site 5001 and the class id, so the app
        // can find it for that visit.
        run.server.store.data.metrics += MetricsRecord().apply {
            siteId = 5001
            classInstanceId = past.id
            summary = "412 kcal · avg 138 bpm"
            calories = 412
            averageHeartRate = 138
            maxHeartRate = 171
            heartRates = mutableListOf(96, 120, 141, 158, 171, 150, 132)
            zoneMinutes = mutableListOf(1, 2, 2, 1, 1)
        }
        val main = openProfile(metricsEnabled = true)

        assertTrue(Screen.runUntil { metricsButton(main) != null })
        metricsButton(main)!!.performClick()

        // The calorie value appearing means the metrics screen has loaded.
        assertTrue(Screen.runUntil { Screen.texts(main.window.decorView).contains("412") })
        val texts = Screen.texts(main.window.decorView)
        assertTrue(past.series.name in texts)
        assertTrue("412 kcal · avg 138 bpm" in texts)
        assertTrue("171" in texts)
        val chart = find(main.window.decorView, CustomLineChart::class.java) { true }!!
        // The chart's single data set plots the heart rates in order, converted to floats.
        assertEquals(listOf(96f, 120f, 141f, 158f, 171f, 150f, 132f), chart.data!!.dataSets.single().entries.map { it.y })
    }

    @Test
    fun withoutRecordedMetricsThereIsNoMetricsButton() {
        pastVisit()
        val main = openProfile(metricsEnabled = true)

        // Waits until the previous-visits section header is shown, so the past visit's row has
        // been laid out.
        assertTrue(Screen.runUntil { Screen.texts(main.window.decorView).contains(context.getString(R.string.profile_schedule_previous_section_header_label)) })
        // The condition is never true, so this lets the screen run for the full 1_000 limit,
        // giving a late button time to appear.
        Screen.runUntil(1_000) { false }
        assertEquals(null, metricsButton(main))
    }
}
