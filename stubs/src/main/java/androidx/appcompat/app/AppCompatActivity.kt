// Stand-in for androidx.appcompat.app.AppCompatActivity (Android-only): a FragmentActivity whose support
// action bar is the Toolbar it is given (also made the framework action bar when the theme has none).
package androidx.appcompat.app

import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    private var supportBar: ActionBar? = null

    open fun setSupportActionBar(toolbar: Toolbar?) {
        if (!window.hasFeature(Window.FEATURE_ACTION_BAR)) setActionBar(toolbar)
        supportBar = toolbar?.let { ActionBar(this) { title -> it.title = title } }
    }

    open val supportActionBar: ActionBar?
        get() = supportBar ?: actionBar?.let { frameworkBar -> ActionBar(this) { title -> frameworkBar.title = title } }
}
