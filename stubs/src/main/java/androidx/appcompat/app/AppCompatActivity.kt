// Stand-in for androidx.appcompat.app.AppCompatActivity (Android-only): a FragmentActivity whose support
// action bar is a Toolbar set as the framework action bar.
package androidx.appcompat.app

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    private var supportBar: ActionBar? = null

    open fun setSupportActionBar(toolbar: Toolbar?) {
        setActionBar(toolbar)
        supportBar = null
    }

    open val supportActionBar: ActionBar?
        get() = supportBar ?: actionBar?.let { ActionBar(it) }?.also { supportBar = it }
}
