// Stand-in for androidx.fragment.app.Fragment (Android-only): a piece of an activity's UI whose
// lifecycle follows its FragmentManager (attach, create, view, start, resume and back down), with its own
// ViewModelStore, a view LifecycleOwner, child fragments and activity-result launchers.
package androidx.fragment.app

import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

open class Fragment() : ComponentCallbacks, LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner,
    ActivityResultCaller {

    @LayoutRes
    private var contentLayoutId: Int = 0

    constructor(@LayoutRes contentLayoutId: Int) : this() {
        this.contentLayoutId = contentLayoutId
    }

    private class ViewLifecycleOwner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle
            get() = registry
    }

    internal var state = INITIALIZING
    private var lifecycleRegistry = LifecycleRegistry(this)
    private var store: ViewModelStore? = null
    private var viewLifecycle: ViewLifecycleOwner? = null
    private var childManager: FragmentManager? = null
    internal var manager: FragmentManager? = null
    internal var hostActivity: FragmentActivity? = null
    internal var containerId: Int = 0
    internal var fragmentTag: String? = null
    internal var inLayout: Boolean = false
    internal var inflatedContainer: ViewGroup? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()

    override val viewModelStore: ViewModelStore
        get() {
            checkNotNull(manager) { "Can't access ViewModels from detached fragment" }
            // The store lives in this Fragment object, and nothing gives it back to a recreated
            // fragment. The library keeps each fragment's ViewModelStore in its FragmentManager's
            // retained state, so it survives configuration changes.
            return store ?: ViewModelStore().also { store = it }
        }

    var arguments: Bundle? = null

    var view: View? = null
        private set

    val id: Int
        get() = containerId

    val tag: String?
        get() = fragmentTag

    val activity: FragmentActivity?
        get() = hostActivity

    val context: Context?
        get() = hostActivity

    val parentFragment: Fragment?
        get() = manager?.parent

    val isAdded: Boolean
        get() = hostActivity != null && manager?.isAdded(this) == true

    val isResumed: Boolean
        get() = state >= RESUMED

    val isVisible: Boolean
        get() = isAdded && view?.let { it.windowToken != null && it.visibility == View.VISIBLE } == true

    val parentFragmentManager: FragmentManager
        get() = manager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    val childFragmentManager: FragmentManager
        get() = childManager ?: throw IllegalStateException("Fragment $this has not been attached yet.")

    val viewLifecycleOwner: LifecycleOwner
        get() = viewLifecycle
            ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null")

    val layoutInflater: LayoutInflater
        get() = requireActivity().layoutInflater

    val resources: Resources
        get() = requireContext().resources

    fun requireActivity(): FragmentActivity =
        hostActivity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireContext(): Context =
        hostActivity ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireArguments(): Bundle =
        arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    fun requireParentFragment(): Fragment =
        parentFragment ?: throw IllegalStateException("Fragment $this is not a child Fragment.")

    fun getString(@StringRes resId: Int): String = resources.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    open fun startActivity(intent: Intent) {
        requireActivity().startActivity(intent)
    }

    open fun startActivity(intent: Intent, options: Bundle?) {
        requireActivity().startActivity(intent, options)
    }

    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode)
    }

    open fun shouldShowRequestPermissionRationale(permission: String): Boolean =
        hostActivity?.shouldShowRequestPermissionRationale(permission) ?: false

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = object : ActivityResultLauncher<I>() {
        private var registered: ActivityResultLauncher<I>? = null

        override fun launch(input: I) {
            val launcher = registered
                ?: requireActivity().activityResultRegistry.register(contract, callback).also { registered = it }
            launcher.launch(input)
        }

        override fun unregister() {
            registered?.unregister()
            registered = null
        }
    }

    open fun onAttach(context: Context) {
    }

    open fun onCreate(savedInstanceState: Bundle?) {
    }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (contentLayoutId != 0) inflater.inflate(contentLayoutId, container, false) else null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    open fun onStart() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onSaveInstanceState(outState: Bundle) {
    }

    open fun onDestroyView() {
    }

    open fun onDestroy() {
    }

    open fun onDetach() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    @Deprecated("Deprecated in the framework")
    override fun onLowMemory() {
    }

    internal open fun onBeforeCreateView() {
    }

    internal open fun onAfterCreateView(view: View?) {
    }

    /** Moves this fragment step by step to [target], calling the callbacks on the way. */
    internal fun moveToState(target: Int) {
        while (state < target) {
            when (state) {
                INITIALIZING -> performAttach()
                ATTACHED -> performCreate()
                CREATED -> performCreateView()
                VIEW_CREATED -> performStart()
                else -> performResume()
            }
        }
        while (state > target) {
            when (state) {
                RESUMED -> performPause()
                STARTED -> performStop()
                VIEW_CREATED -> performDestroyView()
                CREATED -> performDestroy()
                else -> performDetach()
            }
        }
    }

    private fun performAttach() {
        val fragmentManager = checkNotNull(manager)
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) lifecycleRegistry = LifecycleRegistry(this)
        hostActivity = fragmentManager.activity
        childManager = FragmentManager(fragmentManager.activity, this)
        state = ATTACHED
        onAttach(fragmentManager.activity)
    }

    private fun performCreate() {
        state = CREATED
        // Always passes null, and no state is restored. The library hands onCreate the state saved
        // by onSaveInstanceState when the fragment is recreated.
        onCreate(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        childManager?.dispatchState(CREATED)
    }

    private fun performCreateView() {
        val container = inflatedContainer ?: if (containerId != 0) {
            checkNotNull(manager).findContainer(containerId)
                ?: throw IllegalArgumentException(
                    "No view found for id 0x${Integer.toHexString(containerId)} for fragment $this",
                )
        } else {
            null
        }
        onBeforeCreateView()
        val owner = ViewLifecycleOwner()
        viewLifecycle = owner
        val created = FragmentManager.inflatingFor(this) { onCreateView(layoutInflater, container, null) }
        view = created
        state = VIEW_CREATED
        if (created != null) {
            created.setViewTreeLifecycleOwner(owner)
            // Sets only the lifecycle and ViewModelStore owners of the view tree. The library also
            // sets the view tree's SavedStateRegistryOwner and uses the view lifecycle owner as
            // the ViewModelStore owner.
            created.setViewTreeViewModelStoreOwner(this)
            if (container != null && created.parent == null) container.addView(created)
            onViewCreated(created, null)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        } else {
            viewLifecycle = null
        }
        onAfterCreateView(created)
        childManager?.dispatchState(VIEW_CREATED)
    }

    private fun performStart() {
        state = STARTED
        onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewLifecycle?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
        childManager?.dispatchState(STARTED)
    }

    private fun performResume() {
        state = RESUMED
        onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        viewLifecycle?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        childManager?.dispatchState(RESUMED)
    }

    private fun performPause() {
        childManager?.dispatchState(STARTED)
        viewLifecycle?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        state = STARTED
        onPause()
    }

    private fun performStop() {
        childManager?.dispatchState(VIEW_CREATED)
        viewLifecycle?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        state = VIEW_CREATED
        onStop()
    }

    private fun performDestroyView() {
        childManager?.dispatchState(CREATED)
        viewLifecycle?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        state = CREATED
        onDestroyView()
        view?.let { created -> (created.parent as? ViewGroup)?.removeView(created) }
        view = null
        viewLifecycle = null
    }

    private fun performDestroy() {
        childManager?.dispatchState(INITIALIZING)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        state = ATTACHED
        onDestroy()
        if (!requireActivity().isChangingConfigurations) {
            store?.clear()
            store = null
        }
    }

    private fun performDetach() {
        state = INITIALIZING
        onDetach()
        hostActivity = null
        childManager = null
    }

    internal companion object {
        const val INITIALIZING = 0
        const val ATTACHED = 1
        const val CREATED = 2
        const val VIEW_CREATED = 3
        const val STARTED = 4
        const val RESUMED = 5
    }
}
