// Stands in for androidx.databinding.DataBindingUtil (data-binding runtime): inflates or binds layouts through the generated mapper.
package androidx.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {
    private val mapper: DataBinderMapper by lazy { DataBinderMapperImpl() }

    /**
     * Always null here, while the library returns the component stored by setDefaultComponent.
     */
    @JvmStatic
    fun getDefaultComponent(): DataBindingComponent? = null

    @JvmStatic
    @JvmOverloads
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean,
        bindingComponent: DataBindingComponent? = getDefaultComponent(),
    ): T {
        val inflated = inflater.inflate(layoutId, parent, attachToParent)
        // Binds only the last child, while the library binds every root a layout adds.
        val root = if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else inflated
        return bind(bindingComponent, root, layoutId)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : ViewDataBinding> bind(root: View, bindingComponent: DataBindingComponent? = getDefaultComponent()): T {
        getBinding<T>(root)?.let { return it }
        val tag = root.tag as? String ?: throw IllegalArgumentException("View is not a binding layout")
        val layoutId = mapper.getLayoutId(tag)
        require(layoutId != 0) { "View is not a binding layout. Tag: $tag" }
        return bind(bindingComponent, root, layoutId)
    }

    /** The binding that owns [view] as its root, if any. */
    @JvmStatic
    fun <T : ViewDataBinding> getBinding(view: View): T? {
        // Reads the plain view tag, while the library keeps a binding under a dedicated tag key.
        @Suppress("UNCHECKED_CAST")
        return view.tag as? ViewDataBinding as T?
    }

    @JvmStatic
    @JvmOverloads
    fun <T : ViewDataBinding> setContentView(
        activity: Activity,
        layoutId: Int,
        bindingComponent: DataBindingComponent? = getDefaultComponent(),
    ): T {
        activity.setContentView(layoutId)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return bind(bindingComponent, content.getChildAt(content.childCount - 1), layoutId)
    }

    internal fun <T : ViewDataBinding> bind(bindingComponent: DataBindingComponent?, root: View, layoutId: Int): T {
        val binding = checkNotNull(mapper.getDataBinder(bindingComponent, root, layoutId)) {
            "No data binding for layout ${root.resources.getResourceEntryName(layoutId)} (tag ${root.tag})"
        }
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }
}
