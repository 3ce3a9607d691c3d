// Stand-in for androidx.fragment.app.FragmentActivity (Android-only): a ComponentActivity that moves its
// fragments with its own lifecycle and routes permission results back to the fragment that asked.
package androidx.fragment.app

import android.os.Bundle
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    private val fragmentManager = FragmentManager(this, null)
    private val permissionRequests = HashMap<Int, Pair<Fragment, Int>>()
    private var nextPermissionRequestCode = 0x00020000

    open val supportFragmentManager: FragmentManager
        get() = fragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Does not use savedInstanceState to restore fragments, so a recreated activity starts
        // with none. The library recreates the fragments it had saved.
        fragmentManager.dispatchState(Fragment.CREATED)
    }

    override fun onStart() {
        super.onStart()
        fragmentManager.dispatchState(Fragment.VIEW_CREATED)
        fragmentManager.dispatchState(Fragment.STARTED)
    }

    override fun onResume() {
        super.onResume()
        fragmentManager.dispatchState(Fragment.RESUMED)
    }

    override fun onPause() {
        fragmentManager.dispatchState(Fragment.STARTED)
        super.onPause()
    }

    override fun onStop() {
        fragmentManager.dispatchState(Fragment.VIEW_CREATED)
        super.onStop()
    }

    override fun onDestroy() {
        fragmentManager.dispatchState(Fragment.INITIALIZING)
        super.onDestroy()
    }

    @Deprecated("Deprecated in the framework")
    override fun onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    internal fun requestPermissionsFromFragment(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        val code = nextPermissionRequestCode++
        permissionRequests[code] = fragment to requestCode
        requestPermissions(permissions, code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val request = permissionRequests.remove(requestCode)
        if (request != null) {
            request.first.onRequestPermissionsResult(request.second, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
