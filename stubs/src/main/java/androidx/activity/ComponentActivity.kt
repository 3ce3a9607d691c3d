// Stand-in for androidx.activity.ComponentActivity (Android-only): a framework Activity that drives a
// LifecycleRegistry from its callbacks, keeps a ViewModelStore across configuration changes, has a
// saved-state registry and dispatches activity results to registered launchers.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner,
    ActivityResultCaller {

    private class NonConfigurationInstances(val custom: Any?, val viewModelStore: ViewModelStore)

    private val lifecycleRegistry = LifecycleRegistry(this)
    private var store: ViewModelStore? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()

    val activityResultRegistry: ActivityResultRegistry by lazy { ActivityResultRegistry(this) }

    override val viewModelStore: ViewModelStore
        get() {
            checkNotNull(application) { "The activity is not attached to the Application yet" }
            return store ?: run {
                val previous = lastNonConfigurationInstance as? NonConfigurationInstances
                (previous?.viewModelStore ?: ViewModelStore()).also { store = it }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedStateRegistry.performRestore(savedInstanceState)
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) store?.clear()
        super.onDestroy()
    }

    /**
     * Unlike AndroidX, which moves the lifecycle back to CREATED before saving state, this stub
     * leaves the lifecycle state where it is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedStateRegistry.performSave(outState)
    }

    override fun setContentView(layoutResID: Int) {
        initViewTreeOwners()
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View?) {
        initViewTreeOwners()
        super.setContentView(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        initViewTreeOwners()
        super.setContentView(view, params)
    }

    /**
     * Only the lifecycle and ViewModel store owners are set, and addContentView does not call
     * this; AndroidX also sets the saved-state registry owner on the decor view.
     */
    private fun initViewTreeOwners() {
        window.decorView.setViewTreeLifecycleOwner(this)
        window.decorView.setViewTreeViewModelStoreOwner(this)
    }

    final override fun onRetainNonConfigurationInstance(): Any? {
        val custom = onRetainCustomNonConfigurationInstance()
        val currentStore = store ?: (lastNonConfigurationInstance as? NonConfigurationInstances)?.viewModelStore
        if (currentStore == null && custom == null) return null
        return NonConfigurationInstances(custom, currentStore ?: ViewModelStore())
    }

    open fun onRetainCustomNonConfigurationInstance(): Any? = null

    open fun getLastCustomNonConfigurationInstance(): Any? =
        (lastNonConfigurationInstance as? NonConfigurationInstances)?.custom

    /**
     * Registration has no lifecycle tie here: registering after the activity has started succeeds,
     * and results reach the callback at once. AndroidX throws for late registration and holds
     * results until the activity is started.
     */
    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = activityResultRegistry.register(contract, callback)

    @Deprecated("Use registerForActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!activityResultRegistry.dispatchPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
