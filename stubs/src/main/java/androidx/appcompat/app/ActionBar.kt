// Stand-in for androidx.appcompat.app.ActionBar (Android-only): the support action bar, over the framework one.
package androidx.appcompat.app

import androidx.annotation.StringRes

class ActionBar internal constructor(private val frameworkBar: android.app.ActionBar) {
    fun setTitle(title: CharSequence?) {
        frameworkBar.title = title
    }

    fun setTitle(@StringRes resId: Int) {
        frameworkBar.setTitle(resId)
    }
}
