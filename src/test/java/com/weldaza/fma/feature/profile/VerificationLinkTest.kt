/*
 * Calls the app's RequestNewVerificationLink use case against the stub server and checks the
 * member record there. The use case is taken from Koin after the app has been launched signed in.
 * For an unverified member the flow emits the profile and the server counts one email sent. For a
 * member left at the seeded status the call fails with HTTP 409, and no email is counted.
 */
package com.weldaza.fma.feature.profile

import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import com.weldaza.fma.host.AppRun
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class VerificationLinkTest {
    private val run = AppRun()
    /**
     * Read again on each access, so it reflects the server's current record.
     */
    private val member get() = run.server.store.memberByUsername("member@gethotyoga.example")!!

    @After
    fun stop() = run.stop()

    /** Starts the app signed in as the seeded member and returns the new-verification-link use case of the running app. */
    private fun signedIn(): RequestNewVerificationLink {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // The activity is built but not kept; setting it up brings the signed-in app to a running
        // state before the use case is fetched.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup()
        // The type to fetch is inferred from the function's return type.
        return koin.get()
    }

    @Test
    fun anUnverifiedMemberAsksForANewLinkAndTheServerSendsIt() {
        val requestNewVerificationLink = signedIn()
        // Changed while holding the store's monitor, so it cannot interleave with code
        // synchronizing on the same store.
        synchronized(run.server.store) { member.status = "unverified" }

        // Invoked with Unit, it returns a Flow; toList collects every emission until the flow
        // completes.
        val profiles = runBlocking { requestNewVerificationLink(Unit).toList() }

        // Exactly one profile is emitted, carrying the seeded member's first name.
        assertEquals(listOf("Ada"), profiles.map { it.firstName })
        assertEquals(1, member.verificationEmailsSent)
    }

    @Test
    fun aVerifiedMemberIsRefusedAndNoEmailIsSent() {
        val requestNewVerificationLink = signedIn()

        // runCatching turns the thrown exception into the result; it is null if the call
        // succeeded, and then the next assertion fails.
        val failure = runCatching { runBlocking { requestNewVerificationLink(Unit).toList() } }.exceptionOrNull()

        // Retrofit's HttpException carries the response status; 409 is Conflict.
        assertTrue(failure is retrofit2.HttpException && failure.code() == 409)
        assertEquals(0, member.verificationEmailsSent)
    }
}
