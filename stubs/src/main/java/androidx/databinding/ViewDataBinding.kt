// Stands in for androidx.databinding.ViewDataBinding (data-binding runtime): base of the generated bindings. It maps the
// layout's tagged views, observes bound LiveData with the lifecycle owner and re-runs executeBindings on the main looper.
package androidx.databinding

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

abstract class ViewDataBinding protected constructor(
    @Suppress("UNUSED_PARAMETER") bindingComponent: Any?,
    override val root: View,
    localFieldCount: Int,
) : BaseObservable(), ViewBinding {

    private val handler = Handler(Looper.getMainLooper())
    private val liveDataListeners = arrayOfNulls<LiveDataListener>(localFieldCount)
    private var containingBinding: ViewDataBinding? = null
    private var pendingRebind = false
    private var executing = false
    private var inLiveDataRegistration = false
    private var startObserver: LifecycleEventObserver? = null
    /**
     * Runs the bindings as soon as the posted runnable is reached, even when the root view is not
     * attached to a window. The library instead waits until the root is reattached before
     * executing.
     */
    private val rebindRunnable = Runnable {
        synchronized(this) { pendingRebind = false }
        executePendingBindings()
    }

    /** Owner whose lifecycle the bound LiveData are observed with; rebinding waits until it is started. */
    open var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            if (field === owner) return
            startObserver?.let { field?.lifecycle?.removeObserver(it) }
            field = owner
            startObserver = owner?.let {
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) executePendingBindings()
                }.also { observer -> it.lifecycle.addObserver(observer) }
            }
            liveDataListeners.forEach { it?.observeWith(owner) }
        }

    abstract fun invalidateAll()

    abstract fun hasPendingBindings(): Boolean

    abstract fun setVariable(variableId: Int, value: Any?): Boolean

    protected abstract fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean

    protected abstract fun executeBindings()

    /** Runs the pending bindings now (of the outermost binding when this one is included in another). */
    open fun executePendingBindings() {
        val parent = containingBinding
        if (parent != null) {
            parent.executePendingBindings()
            return
        }
        if (executing) {
            requestRebind()
            return
        }
        if (!hasPendingBindings()) return
        executing = true
        try {
            executeBindings()
        } finally {
            executing = false
        }
    }

    /** Schedules executePendingBindings on the main looper (once), unless the lifecycle owner is not started yet. */
    protected fun requestRebind() {
        containingBinding?.let {
            it.requestRebind()
            return
        }
        val owner = lifecycleOwner
        if (owner != null && !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        synchronized(this) {
            if (pendingRebind) return
            pendingRebind = true
        }
        // Posts to a main-looper Handler. The library on current Android schedules the rebind as a
        // Choreographer frame callback instead.
        handler.post(rebindRunnable)
    }

    protected fun setRootTag(view: View) {
        // Uses the view's plain tag, so it overwrites any tag already set there. The library
        // stores the binding under its own tag id, R.id.dataBinding, and leaves View.tag free.
        view.tag = this
    }

    protected fun setContainedBinding(binding: ViewDataBinding?) {
        binding?.containingBinding = this
    }

    /** Observes [liveData] as local field [localFieldId]; returns true when the registration changed. */
    protected fun updateLiveDataRegistration(localFieldId: Int, liveData: Any?): Boolean {
        inLiveDataRegistration = true
        try {
            val current = liveDataListeners[localFieldId]
            if (liveData == null) {
                current?.observeWith(null)
                liveDataListeners[localFieldId] = null
                return current != null
            }
            if (current?.target === liveData) return false
            current?.observeWith(null)
            liveDataListeners[localFieldId] = LiveDataListener(localFieldId, liveData).also { it.observeWith(lifecycleOwner) }
            return true
        } finally {
            inLiveDataRegistration = false
        }
    }

    private fun handleFieldChange(localFieldId: Int, obj: Any?, fieldId: Int) {
        if (inLiveDataRegistration) return
        if (onFieldChange(localFieldId, obj, fieldId)) requestRebind()
    }

    /**
     * Observer of one bound LiveData. LiveData and Observer are reached by name, so that this runtime works with
     * whichever androidx.lifecycle LiveData the app is built with.
     */
    private inner class LiveDataListener(private val localFieldId: Int, val target: Any) : InvocationHandler {
        private val observerType = Class.forName("androidx.lifecycle.Observer", false, target.javaClass.classLoader)
        /**
         * The proxy observer reaches this binding through a strong reference, so a LiveData that
         * is still observed keeps the binding reachable. The library goes through a weak reference
         * to the binding.
         */
        private val observer = Proxy.newProxyInstance(observerType.classLoader, arrayOf(observerType), this)
        private var owner: LifecycleOwner? = null

        fun observeWith(newOwner: LifecycleOwner?) {
            if (owner != null) call("removeObserver", arrayOf(observerType), observer)
            owner = newOwner
            if (newOwner != null) call("observe", arrayOf(LifecycleOwner::class.java, observerType), newOwner, observer)
        }

        private fun call(name: String, types: Array<Class<*>>, vararg args: Any) {
            target.javaClass.getMethod(name, *types).apply { isAccessible = true }.invoke(target, *args)
        }

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "LiveDataListener($localFieldId)"
            else -> {
                handleFieldChange(localFieldId, target, 0)
                null
            }
        }
    }

    /** The layouts included in a binding layout, by the binding index of the view group that holds them. */
    class IncludedLayouts(bindingCount: Int) {
        @JvmField val layouts = arrayOfNulls<Array<String>>(bindingCount)
        @JvmField val indexes = arrayOfNulls<IntArray>(bindingCount)
        @JvmField val layoutIds = arrayOfNulls<IntArray>(bindingCount)

        fun setIncludes(index: Int, layouts: Array<String>, indexes: IntArray, layoutIds: IntArray) {
            this.layouts[index] = layouts
            this.indexes[index] = indexes
            this.layoutIds[index] = layoutIds
        }
    }

    companion object {
        @JvmStatic
        fun safeUnbox(boxed: Boolean?): Boolean = boxed ?: false

        @JvmStatic
        fun safeUnbox(boxed: Int?): Int = boxed ?: 0

        @JvmStatic
        fun executeBindingsOn(other: ViewDataBinding) {
            if (other.executing || !other.hasPendingBindings()) return
            other.executing = true
            try {
                other.executeBindings()
            } finally {
                other.executing = false
            }
        }

        @JvmStatic
        fun <T : ViewDataBinding> inflateInternal(
            inflater: LayoutInflater,
            layoutId: Int,
            parent: ViewGroup?,
            attachToParent: Boolean,
            bindingComponent: Any?,
        ): T = DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent as DataBindingComponent?)

        /**
         * Collects the views of a binding layout by index: the root (tag "layout/<name>_0") is 0, views tagged
         * "binding_<n>" are n, views with an id in [viewsWithIds] take the mapped index, and included binding
         * layouts (root tag "layout/<name>_0" inside a view group listed in [includes]) become their bindings.
         */
        @JvmStatic
        fun mapBindings(
            bindingComponent: DataBindingComponent?,
            root: View,
            numBindings: Int,
            includes: IncludedLayouts?,
            viewsWithIds: SparseIntArray?,
        ): Array<Any?> {
            val bindings = arrayOfNulls<Any>(numBindings)
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true)
            return bindings
        }

        private fun mapBindings(
            bindingComponent: DataBindingComponent?,
            view: View,
            bindings: Array<Any?>,
            includes: IncludedLayouts?,
            viewsWithIds: SparseIntArray?,
            isRoot: Boolean,
        ) {
            if (DataBindingUtil.getBinding<ViewDataBinding>(view) != null) return
            val tag = view.tag as? String
            var index = -1
            if (isRoot && tag != null && tag.startsWith("layout")) {
                index = tag.substringAfterLast('_').toIntOrNull() ?: -1
            } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
                index = tag.substring(BINDING_TAG_PREFIX.length).toIntOrNull() ?: -1
            }
            if (index < 0 && view.id != View.NO_ID && viewsWithIds != null) {
                viewsWithIds.get(view.id, -1).let { if (it >= 0 && bindings[it] == null) bindings[it] = view }
            } else if (index >= 0 && bindings[index] == null) {
                bindings[index] = view
            }
            if (view !is ViewGroup) return
            val includedNames = if (index >= 0 && includes != null) includes.layouts[index] else null
            for (childIndex in 0 until view.childCount) {
                val child = view.getChildAt(childIndex)
                val childTag = child.tag as? String
                // Binds an included layout only when its single root carries the "_0" tag. The
                // library also binds an included merge layout, whose several top views are tagged
                // in sequence, as one binding.
                val included = if (includedNames != null && childTag != null && childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                    includedNames.indexOf(childTag.substring("layout/".length, childTag.length - 2))
                } else {
                    -1
                }
                if (included >= 0) {
                    val bindingIndex = includes!!.indexes[index]!![included]
                    bindings[bindingIndex] = DataBindingUtil.bind<ViewDataBinding>(bindingComponent, child, includes.layoutIds[index]!![included])
                } else {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false)
                }
            }
        }

        private const val BINDING_TAG_PREFIX = "binding_"
    }
}
