package com.weldaza.fma.feature.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The sign-in screens opened as their callers open them, against [run]'s server stand-in. */
class SignIn(val run: AppRun = AppRun(), mode: StartMode = StartMode.LOGIN) {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The activity is set up on construction; the start mode reaches it through the navigation
     * args bundle.
     */
    val activity: AuthenticationActivity = Robolectric.buildActivity(
        AuthenticationActivity::class.java,
        Intent(context, AuthenticationActivity::class.java).putExtras(AuthenticationActivityArgs(mode).toBundle()),
    ).setup().get()

    /**
     * Looked up on each access from the activity's navigation host.
     */
    val navController: NavController get() = activity.findNavController(R.id.authenticationHostFragment)

    /** Whether the screen reaches destination [id] (dialog buttons act through the main looper). */
    fun reaches(id: Int): Boolean = Screen.runUntil { navController.currentDestination?.id == id }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun texts(): List<String> = Screen.texts(activity.window.decorView)

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Types the credentials, presses the Compose sign-in button and waits for the answer. */
    fun signIn(username: String, password: String) {
        type(R.id.username, username)
        type(R.id.password, password)
        // The sign-in button is a Compose view; its tree is searched for the sign-in title text.
        ComposeNodeTree.inViews(view<View>(R.id.signInButton)).first().clickText(context.getString(R.string.sign_in_title))
        // Stops on any of three outcomes: the activity finishing on success, the inline message on
        // an error, or a dialog such as the migration prompt.
        Screen.runUntil { activity.isFinishing || view<View>(R.id.messageLayout).visibility == View.VISIBLE || Screen.latestDialog() != null }
    }

    /** The URL the next started activity views (a custom tab), waiting for it. */
    fun openedUrl(): String? = run.nextActivity()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
}
