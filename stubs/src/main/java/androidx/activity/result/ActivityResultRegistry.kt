// Stand-in for androidx.activity.result.ActivityResultRegistry (Android-only): maps request codes to the
// registered contracts and callbacks of one activity; permission contracts go through requestPermissions.
package androidx.activity.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts

class ActivityResultRegistry(private val activity: Activity) {
    private class Entry<O>(val parse: (Int, Intent?) -> O, val callback: ActivityResultCallback<O>) {
        fun dispatch(resultCode: Int, data: Intent?) = callback.onActivityResult(parse(resultCode, data))
    }

    private val entries = HashMap<Int, Entry<*>>()
    private var nextRequestCode = 0x00010000

    fun <I, O> register(
        contract: androidx.activity.result.contract.ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val requestCode = nextRequestCode++
        entries[requestCode] = Entry(contract::parseResult, callback)
        return object : ActivityResultLauncher<I>() {
            // A launcher used after unregister still starts the activity, and its result then
            // finds no entry; AndroidX throws IllegalStateException instead.
            override fun launch(input: I) {
                val intent = contract.createIntent(activity, input)
                if (intent.action == ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS) {
                    val permissions = intent.getStringArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS,
                    ).orEmpty()
                    val allGranted = permissions.all {
                        activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                    }
                    if (allGranted) {
                        val grants = IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }
                        Handler(Looper.getMainLooper()).post {
                            dispatchPermissionsResult(requestCode, permissions, grants)
                        }
                    } else {
                        activity.requestPermissions(permissions, requestCode)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(intent, requestCode)
                }
            }

            override fun unregister() {
                entries.remove(requestCode)
            }
        }
    }

    /** Returns true when the request code belongs to a registered launcher. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val entry = entries[requestCode] ?: return false
        entry.dispatch(resultCode, data)
        return true
    }

    fun dispatchPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        val entry = entries[requestCode] ?: return false
        val data = Intent()
            .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
            .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        entry.dispatch(Activity.RESULT_OK, data)
        return true
    }
}
