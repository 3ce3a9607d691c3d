package errors

import android.app.Activity
import android.app.AlertDialog
import com.weldaza.gethotyoga.R
import logging.Timber

/** Tells the member that a request failed, in a dialog over [activity]. */
object ErrorHandler {
    fun handleError(activity: Activity?, error: Throwable) {
        Timber.e(error, "Request failed")
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.profile_request_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
