package adapters

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** The app's general binding adapters: a view shown or gone, and a view's spoken role and click action. */
object BindingAdapters {
    @JvmStatic
    fun bindVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The class header's form: shown only while [visible] is true. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) = bindVisible(view, visible == true)

    @JvmStatic
    fun setGone(view: View, gone: Boolean) = bindVisible(view, !gone)

    /** While [enabled], accessibility services announce [view] as [roleDescription] and its click as [actionLabel]. */
    @JvmStatic
    fun bindAccessibilityAction(view: View, roleDescription: String?, actionLabel: String?, enabled: Boolean?) {
        view.accessibilityDelegate = if (enabled != true) null else object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.extras.putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription)
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, actionLabel))
            }
        }
    }
}
