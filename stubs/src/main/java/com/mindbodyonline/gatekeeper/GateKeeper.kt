// Stand-in for the maker's GateKeeper permission library: asks the device for runtime permissions
// through the activity result API (after the caller's rationale) and posts each outcome to the
// live data kept under the caller's key.
package com.mindbodyonline.gatekeeper

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment

object GateKeeper {
    private val liveData = mutableMapOf<String, MutableLiveData<PermissionEvent>>()
    private val launchers = mutableMapOf<Activity, Pair<String, ActivityResultLauncher<Array<String>>>>()

    @JvmStatic
    fun registerForPermissionResults(activity: Activity, key: String, owner: LifecycleOwner, caller: ActivityResultCaller) {
        val launcher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            results.forEach { (permission, granted) -> post(key, permission, granted) }
        }
        launchers[activity] = key to launcher
    }

    @JvmStatic
    fun initPermissionLiveData(activity: Activity, key: String, owner: LifecycleOwner) {
        liveData[key] = MutableLiveData()
    }

    @JvmStatic
    fun getPermissionLiveData(): Map<String, LiveData<PermissionEvent>> = liveData

    /**
     * Asks for [permission]: when it is already granted the outcome is posted at once; otherwise
     * [rationale] explains it first and the request starts when its dismiss callback is called.
     */
    @JvmStatic
    fun setPermissionRationale(
        activity: Activity,
        permission: String,
        rationale: (String, (Array<String>) -> Unit) -> Unit,
    ) {
        val (key, launcher) = launchers[activity] ?: return
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            post(key, permission, true)
        } else {
            rationale(permission) { permissions -> launcher.launch(permissions) }
        }
    }

    @JvmStatic
    fun registerPermissions(activity: Activity, key: String, owner: LifecycleOwner, caller: ActivityResultCaller) =
        registerForPermissionResults(activity, key, owner, caller)

    @JvmStatic
    fun registerResults(activity: Activity, key: String, owner: LifecycleOwner) = initPermissionLiveData(activity, key, owner)

    @JvmStatic
    fun permissionResults(): Map<String, LiveData<PermissionEvent>> = liveData

    fun interface ResultObserver : Observer<PermissionEvent>

    @JvmStatic
    fun checkPermission(fragment: Fragment, permission: String): Boolean =
        fragment.requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permission of [request] (permission, rationale); the rationale is shown first when the device says so. */
    @JvmStatic
    fun requestPermission(fragment: Fragment, request: Pair<String, String>) {
        val (permission, rationale) = request
        setPermissionRationale(fragment.requireActivity(), permission) { _, start ->
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                AlertDialog.Builder(fragment.requireContext()).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok) { _, _ -> start(arrayOf(permission)) }.show()
            } else {
                start(arrayOf(permission))
            }
        }
    }

    private fun post(key: String, permission: String, granted: Boolean) {
        liveData[key]?.value = PermissionEvent(permission, if (granted) PermissionState.Granted else PermissionState.Denied)
    }
}
