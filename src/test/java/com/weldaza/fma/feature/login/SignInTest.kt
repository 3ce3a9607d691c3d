/*
 * Drives the sign-in, account-creation and migration screens under Robolectric through a SignIn
 * helper and checks navigation destinations, opened URLs, shown texts, dialogs and the auth token
 * kept in Koin. Each test starts a screen with open(), which also stores it in the screen field so
 * that the @After method stops that screen's run. Because a test can call open() more than once,
 * only the most recent screen is stopped by @After. Token checks read Koin's GlobalContext, and
 * restartKoin rebuilds that graph from the application's modules to show what outlives a restart.
 * Screen.runUntil wraps conditions that may not hold right after a click, and its Boolean result
 * is asserted.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.remote.AuthTokenManager
import com.weldaza.fma.Application
import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.presentation.PasswordView
import com.weldaza.fma.feature.login.presentation.param.MigrationUser
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import com.weldaza.fma.host.Screen
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.gethotyoga.R
import com.mindbodyonline.connect.utils.OpenIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Cast to the app's own Application because restartKoin needs its appModules() to rebuild the
     * same graph.
     */
    private val context = RuntimeEnvironment.getApplication() as Application
    private lateinit var screen: SignIn

    /**
     * Stops the run of whichever screen open() stored last, so every test must call open() before
     * it ends or the lateinit field throws here.
     */
    @After
    fun stop() = screen.run.stop()

    /**
     * Defaults to the sign-in mode and records the new screen, so every later helper call and the
     * teardown act on it.
     */
    private fun open(mode: StartMode = StartMode.LOGIN) = SignIn(mode = mode).also { screen = it }

    private fun string(id: Int) = context.getString(id)

    /** Opens the migration's second step for the old account lee@old.example and submits [email] and [password]. */
    private fun submitMigrationStepTwo(email: String, password: String) {
        // Jumps straight to the second migration step with a ready MigrationUser bundle, so the
        // first step is never shown.
        open().navController.navigate(
            R.id.migrationStepTwoFragment,
            MigrationStepTwoFragmentArgs(MigrationUser("lee@old.example", "Lee", "Gacy", "US")).toBundle(),
        )
        screen.type(R.id.email, email)
        // The password goes through PasswordView's own setter rather than type(), because the
        // field sits inside that custom view.
        screen.view<PasswordView>(R.id.passwordView).setPasswordText(password)
        screen.view<View>(R.id.doneButton).performClick()
    }

    @Test // job 8
    fun startModeChoosesSignInOrCreateAccount() {
        open(StartMode.CREATE_ACCOUNT)
        assertEquals(R.id.createAccountLandingFragment, screen.navController.currentDestination?.id)
        assertTrue(screen.openedUrl()!!.contains("/identity/connect/authorize?client_id=fma-android"))
        // Ends the first screen's run before a second one is opened in the same test; the teardown
        // then stops only the second.
        stop()
        open(StartMode.LOGIN)
        assertEquals(R.id.loginFragment, screen.navController.currentDestination?.id)
    }

    @Test // job 9
    fun signsInWithEmailAndPasswordAndFinishes() {
        open().signIn("member@gethotyoga.example", "Yoga-Pass-1")
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).resultCode)
        assertTrue(GlobalContext.get().get<AuthTokenManager>().isLoggedIn)
    }

    @Test // job 9: the errors the fragment maps
    fun showsEachSignInError() {
        open()
        val username = screen.view<View>(R.id.username)
        // Firing focus loss on the still empty field runs the missing-email check without typing
        // anything.
        username.onFocusChangeListener.onFocusChange(username, false)
        assertTrue(screen.texts().contains(string(R.string.validation_email_missing)))
        // Both failed attempts run on the same screen one after the other, and each is checked by
        // the error title it leaves in the shown texts.
        screen.signIn("member@gethotyoga.example", "wrong")
        assertTrue(screen.texts().contains(string(R.string.login_error_invalid_login_title)))
        screen.signIn("locked@gethotyoga.example", "Yoga-Pass-2")
        assertTrue(screen.texts().contains(string(R.string.login_error_account_locked_title)))
        // Neither failed attempt may leave the user signed in.
        assertFalse(GlobalContext.get().get<AuthTokenManager>().isLoggedIn)
    }

    @Test // job 12
    fun unverifiedAccountResendsTheVerificationLink() {
        open().signIn("unverified@gethotyoga.example", "Yoga-Pass-3")
        assertTrue(screen.texts().contains(string(R.string.login_error_unverified_title)))
        screen.view<View>(R.id.messageAction).performClick()
        // The resend finishes after the click, so the test waits for the confirmation text; the
        // count of 1 then shows exactly one e-mail went out.
        assertTrue(Screen.runUntil { screen.texts().contains(string(R.string.login_email_sent)) })
        assertEquals(1, screen.run.server.store.memberByUsername("unverified@gethotyoga.example")!!.verificationEmailsSent)
    }

    @Test // jobs 10, 11
    fun socialButtonsFollowGlobalSettingsAndOpenTheSignIn() {
        open()
        // Button visibility follows settings that arrive after opening, so the test waits for
        // Google to show before checking that Apple and Facebook stay hidden.
        Screen.runUntil { screen.view<View>(R.id.continueWithGoogleButton).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.view<View>(R.id.continueWithAppleButton).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.continueWithFacebookButton).visibility)
        screen.view<View>(R.id.continueWithGoogleButton).performClick()
        assertEquals(R.id.thirdPartyAuthFragment, screen.navController.currentDestination?.id)
        // "idp%3Agoogle" is the URL-encoded form of "idp:google", which selects Google as the
        // identity provider.
        assertTrue(screen.openedUrl()!!.contains("acr_values=idp%3Agoogle"))
        // After returning to the sign-in page, the LoginFragment is reached as the primary
        // fragment inside the nav host, and the other provider is requested directly.
        screen.navController.popBackStack()
        (screen.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as LoginFragment)
            .navigateToOpenIdSignIn(OpenIdProvider.LORRENOR_LOGIN)
        assertFalse(screen.openedUrl()!!.contains("acr_values"))
    }

    @Test // job 13
    fun forgotPasswordOpensTheIdentityPage() {
        open().view<View>(R.id.forgotPassword).performClick()
        assertTrue(screen.openedUrl()!!.endsWith("/identity/account/forgot-password?client_id=fma-android"))
    }

    @Test // job 14
    fun manualMigrationPromptLeadsToCreateAccount() {
        open().signIn("legacy@gethotyoga.example", "Yoga-Pass-4")
        // The double-bang makes the test fail at once if no dialog was shown.
        val dialog = Screen.latestDialog()!!
        assertTrue(Screen.dialogTexts(dialog).contains(string(R.string.manual_migration_message)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(screen.reaches(R.id.createAccountLandingFragment))
        assertTrue(screen.openedUrl()!!.contains("prompt=create"))
    }

    @Test // job 15
    fun migrationStepTwoCreatesTheAccountAndReturnsToSignIn() {
        submitMigrationStepTwo("lee@gethotyoga.example", "Yoga-Pass-5")
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(screen.reaches(R.id.loginFragment))
        // The sign-in field comes back filled with the newly created e-mail.
        assertEquals("lee@gethotyoga.example", screen.view<android.widget.EditText>(R.id.username).text.toString())
        // Looking the member up by both values shows the account was stored with exactly these
        // credentials.
        assertNotNull(screen.run.server.store.memberByCredentials("lee@gethotyoga.example", "Yoga-Pass-5"))
    }

    @Test // job 15: a password that breaks the rules is told under the password, not under the e-mail
    fun migrationStepTwoTellsPasswordRulesUnderThePassword() {
        submitMigrationStepTwo("kim@gethotyoga.example", "short")
        assertNull(screen.view<TextInputLayout>(R.id.emailContainer).error)
        // PasswordView holds its TextInputLayout as child 0, and that is where the rule error must
        // appear.
        val passwordLayout = screen.view<PasswordView>(R.id.passwordView).getChildAt(0) as TextInputLayout
        assertEquals(string(R.string.validation_password_rules), passwordLayout.error?.toString())
    }

    @Test // job 16
    fun thirdPartyErrorDialogTriesAgainOrCancels() {
        open().view<View>(R.id.continueWithGoogleButton).let { Screen.runUntil { it.visibility == View.VISIBLE }; it.performClick() }
        screen.openedUrl()
        // The arguments are a title, a message and a redirect URI; only the title is checked among
        // the dialog texts.
        val args = ThirdPartyAuthErrorDialogFragmentArgs("Google sign-in failed", "Try again?", "fma://auth?provider=GOOGLE&code=c1")
        screen.navController.navigate(R.id.thirdPartyAuthErrorDialogFragment, args.toBundle())
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains("Google sign-in failed"))
        // The positive button retries with the same provider, so the Google hint appears in the
        // opened URL again.
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(screen.reaches(R.id.thirdPartyAuthFragment))
        assertTrue(screen.openedUrl()!!.contains("idp%3Agoogle"))
        screen.navController.navigate(R.id.thirdPartyAuthErrorDialogFragment, args.toBundle())
        // The negative button abandons third-party sign-in and goes back to the sign-in page.
        Screen.latestDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(screen.reaches(R.id.loginFragment))
    }

    @Test // after sign-in: the token survives a restart, renews, and LogoutUser clears it
    fun tokenSurvivesRestartAndLogoutClearsIt() {
        open().signIn("member@gethotyoga.example", "Yoga-Pass-1")
        // Kept so that it can be compared with the token a freshly built Koin graph loads.
        val token = GlobalContext.get().get<AuthTokenManager>().token
        restartKoin()
        assertEquals(token, GlobalContext.get().get<AuthTokenManager>().token)
        // Called with a null parameter, a renewal must still return a result while signed in.
        assertNotNull(runBlocking { GlobalContext.get().get<RefreshAccessToken>().invoke(null) })
        runBlocking {
            GlobalContext.get().get<LogoutUser>()
                .invoke(LogoutUserParam(LogoutReason.UserInitiated, UserLogoutEvent.LogoutSource.UserLoggedOutSource("more")))
        }
        // A second rebuild shows that the logout was persisted, not only cleared in memory.
        restartKoin()
        assertFalse(GlobalContext.get().get<AuthTokenManager>().isLoggedIn)
    }

    private fun restartKoin() {
        // Koin refuses to start while an application is already running, so the old graph is
        // stopped first.
        stopKoin()
        startKoin {
            androidContext(context)
            modules(context.appModules())
        }
    }
}
