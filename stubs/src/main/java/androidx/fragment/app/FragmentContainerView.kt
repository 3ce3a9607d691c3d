// Stand-in for androidx.fragment.app.FragmentContainerView (Android-only): a FrameLayout that holds
// fragment views; with `android:name` in the layout it creates that fragment and adds it to the
// FragmentManager of the fragment (or activity) whose layout is being inflated.
package androidx.fragment.app

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Accepts any child view, unlike the library's FragmentContainerView, whose addView throws
 * IllegalStateException for a view that does not belong to a fragment.
 */
class FragmentContainerView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val className = attrs.getAttributeValue(ANDROID_NAMESPACE, "name") ?: attrs.getAttributeValue(null, "class")
            if (className != null) addInflatedFragment(context, className, attrs.getAttributeValue(ANDROID_NAMESPACE, "tag"))
        }
    }

    private fun addInflatedFragment(context: Context, className: String, tag: String?) {
        check(id != View.NO_ID) { "FragmentContainerView must have an android:id to add Fragment $className" }
        val activity = findActivity(context)
            ?: throw IllegalStateException("FragmentContainerView with android:name must be inflated within a FragmentActivity")
        val owner = FragmentManager.currentlyInflating()
        val manager = owner?.childFragmentManager ?: activity.supportFragmentManager
        if (manager.findFragmentById(id) != null) return
        val fragment = Class.forName(className, true, context.classLoader)
            .getDeclaredConstructor().newInstance() as Fragment
        fragment.inLayout = true
        fragment.inflatedContainer = this
        manager.beginTransaction().setReorderingAllowed(true).add(id, fragment, tag).commitNowAllowingStateLoss()
    }

    private companion object {
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"

        fun findActivity(context: Context): FragmentActivity? {
            var current: Context? = context
            while (current != null) {
                if (current is FragmentActivity) return current
                current = (current as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
