/*
 * Decides which screen follows the splash screen from the initial login state, and runs as a
 * no-argument function. In the Ready state it opens the bottom navigation screen, passing a
 * pending check-in, deep link or web link as an extra, or it opens a visit review URI on its own
 * task when the review event matches the logged-in user and primary location. In the Verifying
 * state it shows an error dialog whose sign-in button starts the login flow. Locked goes to the
 * initial location screen, and any other state leaves the splash screen in place.
 */
package com.weldaza.fma.feature.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.core.app.TaskStackBuilder

import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.gethotyoga.R

import app.auth.state.LoginState

internal class SplashActivityGoNextScreenClosure(
    private val initState: LoginState,
    private val activity: SplashActivity,
) : Function0<Unit> {
    /**
     * Builds a two-entry back stack with the splash screen under authentication in LOGIN mode, so
     * Back from login returns to the splash screen instead of leaving the app.
     */
    private fun startLoginScreen(activity: SplashActivity, dialog: DialogInterface?, which: Int) {
        val loginPageIntent = Intent(activity, AuthenticationActivity::class.java)
            .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        TaskStackBuilder.create(activity.applicationContext)
            .addNextIntent(Intent(activity, SplashActivity::class.java))
            .addNextIntent(loginPageIntent)
            .startActivities()
    }

    override operator fun invoke() {
        when (initState) {
            is LoginState.Ready -> {
                // Branches are tried in order and the first match wins: check-in, then review,
                // then deep link, then web link. For example, with both visitCheckIn and deepLink
                // set, only the check-in extra is passed.
                when {
                    activity.visitCheckIn != null -> {
                        val extras = Bundle()
                        extras.putParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", activity.visitCheckIn)
                        NavigationActivityHelper.startBottomNavigationActivity(activity.application, extras)
                    }

                    "visitReview" == activity.startAction &&
                            initState.userId == activity.reviewEvent?.userId &&
                            initState.primaryLocationId == activity.reviewEvent?.masterLocationId -> {
                        // If the review event has no eventId, no intent is built and nothing is
                        // started. Later branches are not tried either, because this branch has
                        // already been chosen.
                        val reviewIntent = activity.reviewEvent?.eventId?.let { eventId ->
                            Intent(
                                Intent.ACTION_VIEW,
                                activity.viewModel.getEventUri(
                                    eventId = eventId.toLong(),
                                ),
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                            )
                        }
                        reviewIntent?.let {
                            // The review screen opens from a single VIEW intent on a new task,
                            // with no splash entry beneath it.
                            TaskStackBuilder.create(activity.applicationContext)
                                .addNextIntent(it)
                                .startActivities()
                        }
                    }

                    activity.deepLink != null -> {
                        val extras = Bundle()
                        extras.putParcelable("deep_link_arg", activity.deepLink)
                        NavigationActivityHelper.startBottomNavigationActivity(activity.application, extras)
                    }

                    activity.webLink != null -> {
                        val webLinkArg = activity.webLink
                        val extras = Bundle()
                        extras.putParcelable("web_link_arg", webLinkArg)
                        NavigationActivityHelper.startBottomNavigationActivity(activity.application, extras)
                    }

                    else -> {
                        // No link or check-in was pending, so the bottom navigation screen starts
                        // with no extras.
                        NavigationActivityHelper.startBottomNavigationActivity(activity.application)
                    }
                }
            }
            LoginState.Verifying -> {
                // The dialog has only a positive button, and its click handler is the only route
                // to the login screen from this state.
                activity.dialogHelper.showErrorDialog(
                    message = activity.getString(R.string.sorry),
                    title = activity.getString(R.string.generic_error_message_header),
                    buttonText = DialogHelper.createButtons(
                        positiveBtnTitle = activity.getString(R.string.sign_in_title),
                        null,
                        null,
                    ),
                ) { dialog: DialogInterface?, which: Int -> startLoginScreen(activity, dialog, which) }
            }
            LoginState.Locked -> {
                NavigationActivityHelper.startInitLocationActivity(activity)
            }
            else -> {
                // Other states, such as Loading, start nothing, so the splash screen stays until
                // another state arrives.
                return
            }
        }
    }
}
